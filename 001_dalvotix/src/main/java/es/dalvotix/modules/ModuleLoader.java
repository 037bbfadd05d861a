/*
 * Maps command-line switches to module class names and creates module instances on demand by
 * reflection. getModule looks up the switch in htOptions and returns the instance already cached
 * in htModules under that class name, if there is one. Otherwise it loads the class through the
 * system class loader and calls its one-argument ResourceBundle constructor. A missing class, a
 * missing constructor or a failed construction yields null, which main treats as an unknown
 * switch.
 */
package es.dalvotix.modules;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class ModuleLoader {

    /**
     * Cache of created modules keyed by class name, so a repeated switch returns the same
     * instance.
     */
    Hashtable htModules = new Hashtable();
    /**
     * Switch to fully qualified class name; its keys are what getOptions lists.
     */
    Hashtable htOptions = new Hashtable();

    public ModuleLoader() {
        htOptions.put("--renewCER", "es.dalvotix.modules.CertificateRenewModule");
        htOptions.put("--signDER", "es.dalvotix.modules.DER2CERModule");
        htOptions.put("--newCA", "es.dalvotix.modules.NewCaModule");
        htOptions.put("--newCertificateRequest", "es.dalvotix.modules.NewCertificateRequestModule");
        htOptions.put("--newUser", "es.dalvotix.modules.NewUserModule");
        htOptions.put("--newCRL", "es.dalvotix.modules.X509V2CRLGeneratorModule");
    }

    /**
     * Hashtable keys come back in no sorted order, so the usage listing may appear in any order.
     */
    public Enumeration getOptions() {
        return htOptions.keys();
    }

    public Module getModule(String opcio, ResourceBundle mensajes) {
        String nomModule = (String) htOptions.get(opcio);
        Module modul = null;
        if (nomModule == null) {
            return null;
        }
        // The bundle is used only on the first load; a cached module keeps the bundle it was built
        // with.
        if ((modul = (Module) htModules.get(nomModule)) == null) {
            modul = loadModule(nomModule, mensajes);
            // A failed load is not cached, so the next call for that switch tries again.
            if (modul != null) {
                htModules.put(nomModule, modul);
            }
        }
        return modul;
    }

    /**
     * Returns null if the class cannot be found, declares no constructor taking exactly a
     * ResourceBundle, or instantiation throws; those exceptions are dropped without a message.
     */
    private Module loadModule(String nomModule, ResourceBundle mensajes) {
        Class dynModuleClass;
        Constructor dynModuleConstructor = null;
        Module dynModule = null;
        try {
            dynModuleClass = ClassLoader.getSystemClassLoader().loadClass(nomModule);
        } catch (ClassNotFoundException e) {
            dynModuleClass = null;
        }

        //carreguem el constructor
        Class[] classArgs = new Class[1];
        classArgs[0] = ResourceBundle.class;

        try {
            if (dynModuleClass == null) {
                return null;
            }
            // getDeclaredConstructor also finds non-public constructors, but calling an
            // inaccessible one raises IllegalAccessException, which leaves null.
            dynModuleConstructor = dynModuleClass.getDeclaredConstructor(classArgs);
        } catch (NoSuchMethodException e) {
        } catch (SecurityException e) {
        }

        //instanciem el mòdul
        dynModule = null;
        Object[] args = new Object[1];
        args[0] = mensajes;
        try {
            if (dynModuleConstructor == null) {
                return null;
            }
            dynModule = (Module) dynModuleConstructor.newInstance(args);
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

        return dynModule;
    }
}
