package app.uml.identity;

/**
 * A default-value change factory, as DalvavoUMLPostProcessor lists it.
 */
public class UnsetChangeFactory extends PropertyDefaultValueChangeFactory {
}
