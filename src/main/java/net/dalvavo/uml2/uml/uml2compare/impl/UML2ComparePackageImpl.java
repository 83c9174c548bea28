package net.dalvavo.uml2.uml.uml2compare.impl;

import net.dalvavo.uml2.uml.uml2compare.PropertyChange;
import net.dalvavo.uml2.uml.uml2compare.UML2CompareFactory;
import net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage;

import org.eclipse.emf.compare.ComparePackage;
import org.eclipse.emf.compare.uml2.internal.UMLComparePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.uml2.types.TypesPackage;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class UML2ComparePackageImpl extends EPackageImpl implements UML2ComparePackage {
	/**
	 * Stays null until createPackageContents runs, so getPropertyChange returns null before init
	 * completes.
	 */
	private EClass propertyChangeClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the package should be obtained via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage#eNS_URI
	 * @see #init()
	 */
	private UML2ComparePackageImpl() {
		super(eNS_URI, UML2CompareFactory.FACTORY_INSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * 
	 * <p>This method is used to initialize {@link UML2ComparePackage#eINSTANCE} when that field is accessed.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static UML2ComparePackage init() {
		// Later calls skip construction and return the instance registered under eNS_URI.
		if (isInited) return (UML2ComparePackage)EPackage.Registry.INSTANCE.getEPackage(UML2ComparePackage.eNS_URI);

		// Obtain or create and register package
		Object registeredUML2ComparePackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		// An instance already registered under the URI is reused, so only one package object
		// exists for it.
		UML2ComparePackageImpl theUML2ComparePackage = registeredUML2ComparePackage instanceof UML2ComparePackageImpl ? (UML2ComparePackageImpl)registeredUML2ComparePackage : new UML2ComparePackageImpl();

		// Set before the dependencies below are initialized, so a re-entrant call made during
		// their setup returns early instead of building this package a second time.
		isInited = true;

		// Initialize simple dependencies
		ComparePackage.eINSTANCE.eClass();
		EcorePackage.eINSTANCE.eClass();
		TypesPackage.eINSTANCE.eClass();
		UMLPackage.eINSTANCE.eClass();
		// Touching eINSTANCE forces each package to initialize. UMLComparePackage must be ready
		// before initializePackageContents fetches it from the registry for the UMLDiff supertype.
		UMLComparePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theUML2ComparePackage.createPackageContents();

		// Initialize created meta-data
		theUML2ComparePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theUML2ComparePackage.freeze();


		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(UML2ComparePackage.eNS_URI, theUML2ComparePackage);
		// The registry entry now points at the frozen package, which later init calls return.
		return theUML2ComparePackage;
	}

	@Override
	public EClass getPropertyChange() {
		return propertyChangeClass;
	}

	@Override
	public UML2CompareFactory getUML2CompareFactory() {
		return (UML2CompareFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no effect on any invocation but its first.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		// The flag is set before any work, so a repeated call never creates a second EClass.
		isCreated = true;
		
		// Create classes and their features
		propertyChangeClass = createEClass(PROPERTY_CHANGE);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no effect on any invocation but its first.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		// The flag is set first, so a repeated call cannot add UMLDiff as a supertype twice.
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		UMLComparePackage theUMLComparePackage = (UMLComparePackage)EPackage.Registry.INSTANCE.getEPackage(UMLComparePackage.eNS_URI);

		// Add supertypes to classes
		propertyChangeClass.getESuperTypes().add(theUMLComparePackage.getUMLDiff());

		// Initialize classes
		initEClass(propertyChangeClass, PropertyChange.class, "PropertyChange", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}

} //UML2ComparePackageImpl
