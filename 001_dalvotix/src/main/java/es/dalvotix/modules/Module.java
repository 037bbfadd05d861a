/*
 * Abstract base for actions: doAction runs one, invocationParameterName holds its switch.
 */
package es.dalvotix.modules;

public abstract class Module {
	
	public String invocationParameterName;
	
	public abstract void doAction() throws Exception;
	
}
