/*
 * Lists the names in the registered security providers' property keys. getServiceTypes keeps the
 * text before the first dot, so "Signature.X" gives "Signature". getCryptoImpls keeps what follows
 * a given type, including aliases. A HashSet removes duplicates and leaves the order unspecified.
 */
package es.dalvotix.util;

import java.security.Provider;
import java.security.Security;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class JavaCriptographyServices {

	public static String[] getServiceTypes() {
		Set ret = new HashSet();
		Provider[] ps = Security.getProviders();
		for (int N = 0; N < ps.length; N++) {
			Iterator e = ps[N].keySet().iterator();

			while (e.hasNext()) {
				String CryptoImpl = (String) e.next();
				CryptoImpl = CryptoImpl.trim();
				if (CryptoImpl.startsWith("Alg.Alias."))
					CryptoImpl = CryptoImpl.substring(10);
				CryptoImpl = CryptoImpl.substring(0, CryptoImpl.indexOf('.'));

				ret.add(CryptoImpl);
			}
		}
		String[] r = new String[ret.size()];
		return (String[]) ret.toArray(r);
	}

	public static String[] getCryptoImpls(String serviceType) {
		Set ret = new HashSet();
		Provider[] ps = Security.getProviders();
		for (int N = 0; N < ps.length; N++) {

			Iterator e = ps[N].keySet().iterator();
			while (e.hasNext()) {
				String CryptoImpl = (String) e.next();
				CryptoImpl = CryptoImpl.trim();
				// "Tipo.Algoritmo Atributo" es un atributo del algoritmo, no otro algoritmo.
				if (CryptoImpl.indexOf(' ') >= 0)
					continue;

				if (CryptoImpl.startsWith(serviceType + "."))
					ret.add(CryptoImpl.substring(serviceType.length() + 1));
				else {
					// Here 11 is the length of "Alg.Alias." plus the dot; for "Signature",
					// "Alg.Alias.Signature.X" yields "X".
					if (CryptoImpl.startsWith("Alg.Alias." + serviceType + "."))
						ret
								.add(CryptoImpl.substring(serviceType.length() + 11));
				}
			}

		}
		String[] r = new String[ret.size()];
		return (String[]) ret.toArray(r);
	}
}
