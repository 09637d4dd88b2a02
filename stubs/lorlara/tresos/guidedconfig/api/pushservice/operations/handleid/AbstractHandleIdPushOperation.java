// Stand-in of the host configuration tool's API: the base of a handle-id push operation.
package lorlara.tresos.guidedconfig.api.pushservice.operations.handleid;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractHandleIdPushOperation
{
	private final Map< String, String >	parameters	= new HashMap<>();
	
	public abstract boolean doCanHandle( AbstractPushEvent event );
	
	public abstract void doInvoke( AbstractPushEvent event );
	
	/**
	 * The value the host registered for the operation's parameter, or null.
	 */
	public String getParameterValue( String name )
	{
		return parameters.get( name );
	}
	
	public void setParameterValue( String name, String value )
	{
		parameters.put( name, value );
	}
	
	/**
	 * The project root's child named by the module id, or null.
	 */
	public DCtxt getModuleConfigContext( AbstractPushEvent event, String moduleId )
	{
		List< DCtxt > modules = event.getProjectContext().xpath.getAll( moduleId );
		return modules.isEmpty() ? null : modules.get( 0 );
	}
}
