package es.dalvotix.util;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Clase para generar parejas de claves
 *
 */

public class GeneraClaves {

	/**
	 * Genera claves 
	 * @param tamanoClave Tamaño de la clave
	 * @param objetoGKPG Clase que genera un par de claves
	 * @return KeyPair
	 */
	private static KeyPair generaParClaves(int tamanoClave, KeyPairGenerator objetoGKPG) {

			// A size the algorithm does not support throws an unchecked exception that is not
			// caught here.
			objetoGKPG.initialize(tamanoClave,new SecureRandom());
		
		return objetoGKPG.generateKeyPair();
	}
	
	
	public static KeyPair generaParClaves(int tamanoClave, String cryptoImpl) {

	  try {
		// This returns null when no provider knows the algorithm, so callers must check for it.
		return generaParClaves(tamanoClave, KeyPairGenerator.getInstance(cryptoImpl));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
	
}
