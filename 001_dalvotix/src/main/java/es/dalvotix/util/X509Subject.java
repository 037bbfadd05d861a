package es.dalvotix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Pasa un nombre X.509 escrito como lo escriben los módulos ("C=ES, PostalCode=08001, L= Barcelona, ..."),
 * BouncyCastle ("C=ES,...,E=...,PostalCode=08001") o el JDK ("OID.2.5.4.17=08001, ..., C=ES") a
 * la forma que leen new X509Name(...) y new X509Principal(...).
 */
public class X509Subject {

	private static final List<String> ORDEN = Arrays.asList("C", "ST", "L", "O", "OU", "CN", "E", "EMAILADDRESS");

	/**
	 * Claves y valores salen sin blancos en los extremos ni comillas, en el orden C, ST, L, O, OU,
	 * CN, correo; los demás tipos van detrás en el orden recibido.
	 */
	public static String decodeX509Subject(String subject) {
		List<String[]> atributos = new ArrayList<String[]>();
		StringBuilder clave = new StringBuilder(), valor = new StringBuilder();
		boolean enValor = false, comillas = false;
		for (int i = 0; i <= subject.length(); i++) {
			char c = (i < subject.length()) ? subject.charAt(i) : ',';
			StringBuilder actual = enValor ? valor : clave;
			if (c == '\\' && i + 1 < subject.length()) {
				actual.append(subject.charAt(++i));
			} else if (c == '"') {
				comillas = !comillas;
			} else if (c == '=' && !enValor && !comillas) {
				enValor = true;
			} else if (c == ',' && !comillas) {
				if (enValor) {
					atributos.add(new String[] { clave.toString().trim(), valor.toString() });
				} else if (!atributos.isEmpty()) {
					// Sin "=" es el resto de un valor que llevaba una coma.
					atributos.get(atributos.size() - 1)[1] += "," + clave;
				}
				clave.setLength(0);
				valor.setLength(0);
				enValor = false;
			} else {
				actual.append(c);
			}
		}
		Collections.sort(atributos, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return posicion(a[0]) - posicion(b[0]);
			}
		});
		StringBuilder nombre = new StringBuilder();
		for (String[] atributo : atributos) {
			nombre.append(nombre.length() == 0 ? "" : ",").append(atributo[0]).append('=');
			for (char c : atributo[1].trim().toCharArray()) {
				nombre.append(",+\"\\=<>;".indexOf(c) >= 0 ? "\\" : "").append(c);
			}
		}
		return nombre.toString();
	}

	private static int posicion(String clave) {
		int posicion = ORDEN.indexOf(clave.toUpperCase());
		return posicion < 0 ? ORDEN.size() : Math.min(posicion, 6);
	}
}
