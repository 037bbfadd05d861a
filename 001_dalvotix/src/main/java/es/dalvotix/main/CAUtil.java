/*
 * Entry point that installs the Bouncy Castle provider, loads the Mensajes bundle and uses
 * ModuleLoader to pick an action module from the first argument. If the argument is missing or
 * unknown, it prints usage and the available switches. Otherwise it runs the module and exits with
 * 0, or with -1 after printing the exception message.
 */
package es.dalvotix.main;

import es.dalvotix.modules.Module;
import es.dalvotix.modules.ModuleLoader;

import java.security.Security;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CAUtil {

    public static void main(String[] args) {
        ResourceBundle mensajes = null;
        ModuleLoader modLoader = new ModuleLoader();
        Module modulo;
        
        // Position 2 keeps the provider already in first place ahead of Bouncy Castle; the modules
        // later ask for PKCS12 stores from it by the name BC.
        Security.insertProviderAt(new BouncyCastleProvider(), 2);
        mensajes = ResourceBundle.getBundle("Mensajes");
        if (args.length == 0 || (modulo = modLoader.getModule(args[0], mensajes)) == null) {
            System.out.println(mensajes.getString("main_usageParameters"));
            Enumeration opcionsList = modLoader.getOptions();
            String opcio;
            
            while (opcionsList.hasMoreElements()) {
                opcio = (String) opcionsList.nextElement();
                System.out.println(opcio);
            }

            return;
        }
        try {
            modulo.doAction();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            System.exit(-1);
        }
        System.exit(0);
    }
}
