package es.dalvotix.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Clase útil para pedir datos por terminal al usuario
 */

public class StdIOProcessor {
	
	private static BufferedReader stdBufferedReader=null;
	private static InputStreamReader stdInputStream=null;
	
	static {
		// This is one shared reader over System.in, so every prompt reads from the same buffer.
		stdInputStream = new InputStreamReader(System.in);
		stdBufferedReader = new BufferedReader(stdInputStream);
		
	}
	/**
	 * Lee una línea; el fin de la entrada acaba el programa como un error de E/S.
	 */
	private static String leerLinea() throws IOException {
		String linea = stdBufferedReader.readLine();
		if (linea == null)
			throw new EOFException();
		return linea;
	}

	/**
	 * Pide por stdIOReader una cadena con el mensaje que se pide que podrá ser una ruta o un password
	 * @param mensaje El mensaje que se desea mostrar al usuario
	 * @return una cadena de caracteres
	 */
	public static String leer(String mensaje) {
		String linea=null;
		
		System.out.println(mensaje);

		try {
			linea=leerLinea();
		} catch (IOException e) {
			System.out.println("Error IO");
			// Any I/O error ends the program.
			System.exit(-1);
		}
		
		return linea;
	}
	
	/**
	 * Pide por stdIOReader que se elija una opción de las recibidas
	 * @param mensaje El mensaje que se desea mostrar al usuario
	 * @param opciones Las diferentes opciones que se pueden seleccionar
	 * @return una cadena de caracteres
	 */

	public static String seleccionarOpcion(String mensaje, String[] opciones) {
		int max=0;

		System.out.println(mensaje);

		for (int i = 0; i < opciones.length; i++) {
			if (opciones[i].length() > max)
				max = opciones[i].length();
		}
		
		int anchoPantalla=80;

		// The options are laid out in 80 columns, e.g. a longest option of 16 gives 80/20 = 4 per
		// line in 20 columns each; the longest option must be at most 76 characters or the next
		// line divides by zero.
		int elementosPorLineas = anchoPantalla / (max + 4);
		int tabulacion = anchoPantalla / elementosPorLineas;

		for (int i = 0; i < opciones.length; i += elementosPorLineas) {
			for (int j = 0; j < elementosPorLineas; j++) {
					if ( (i+j) < opciones.length ) {

						// The printed index is the array position, which is what the answer must
						// give.
						String s = (i+j)+":"+opciones[i + j];
						System.out.print(s);
						for (int k = s.length(); k < tabulacion; k++) {
							if(k<anchoPantalla)
							System.out.print(" ");
							else
								k+=tabulacion;
						}
				}
			}
			System.out.println();			
		}

		boolean terminado=false;
		
		int i=0;
		while(!terminado) {
		
		try {
			i=Integer.parseInt(leerLinea());
			
			// Numbers out of range are read again with no message.
			if(i >= 0 && i<opciones.length)
			terminado=true;
						
			
			} catch (NumberFormatException e) {
				// Lo que no es un número se vuelve a leer sin mensaje, como un número fuera de rango.
			} catch (IOException e) {
				System.out.println("Error IO");
				System.exit(-1);
			}
		
		}
	
		return opciones[i];
		}

}
