// Stand-in of the host configuration tool's API: keeps message bundles under their names.
package lorlara.tresos.lib2.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public final class ResourceHandler
{
	private static final Map< String, ResourceBundle >	BUNDLES	= new HashMap<>();
	
	/**
	 * Loads the bundle by its base name with the class loader and keeps it under the name.
	 */
	public static void registerResourceBundle( String name, String baseName, ClassLoader classLoader )
	{
		BUNDLES.put( name, ResourceBundle.getBundle( baseName, Locale.getDefault(), classLoader ) );
	}
	
	public static ResourceBundle getResourceBundle( String name )
	{
		return BUNDLES.get( name );
	}
}
