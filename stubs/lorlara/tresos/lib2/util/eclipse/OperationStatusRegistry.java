// Stand-in of the host configuration tool's API: the severities registered for each status type's codes.
package lorlara.tresos.lib2.util.eclipse;

import java.util.HashMap;
import java.util.Map;

public final class OperationStatusRegistry
{
	private static final Map< Class< ? >, Map< String, Integer > >	SEVERITIES	= new HashMap<>();
	
	/**
	 * Keeps the severity of the code for the status type and returns the code.
	 */
	public static String register( Class< ? > type, String name, String code, int severity )
	{
		SEVERITIES.computeIfAbsent( type, t -> new HashMap<>() ).put( code, severity );
		return code;
	}
	
	public static int getSeverity( Class< ? > type, String code )
	{
		return SEVERITIES.get( type ).get( code );
	}
}
