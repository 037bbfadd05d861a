/*
 * Captures what BitArray.main prints and expects 31 lines, one boolean for each bit index, with
 * only indexes 1 and 4 true.
 */
package es.dalvotix.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BitArrayTest {

	@Test
	public void mainMuestraLosBitsDe010010() {
		PrintStream salida = System.out;
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		System.setOut(new PrintStream(texto, true));
		try {
			BitArray.main(new String[0]);
		} finally {
			System.setOut(salida);
		}
		String[] lineas = texto.toString().split(System.lineSeparator());
		assertEquals(31, lineas.length);
		for (int i = 0; i < lineas.length; i++) {
			assertEquals("bit " + i, i == 1 || i == 4, Boolean.parseBoolean(lineas[i]));
		}
	}
}
