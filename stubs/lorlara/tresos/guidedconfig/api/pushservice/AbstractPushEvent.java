// Stand-in of the host configuration tool's API: an event raised in a project, with its conditions and messages.
package lorlara.tresos.guidedconfig.api.pushservice;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractPushEvent
{
	private final DCtxt							projectContext;
	private final Map< String, Object >			conditions	= new HashMap<>();
	private final List< APIOperationStatus >	messages	= new ArrayList<>();
	
	protected AbstractPushEvent( DCtxt projectContext )
	{
		this.projectContext = projectContext;
	}
	
	/**
	 * The project root the event is raised in.
	 */
	public DCtxt getProjectContext()
	{
		return projectContext;
	}
	
	public Object getCondition( String name )
	{
		return conditions.get( name );
	}
	
	public void setCondition( String name, Object value )
	{
		conditions.put( name, value );
	}
	
	public void addMessage( APIOperationStatus message )
	{
		messages.add( message );
	}
	
	public List< APIOperationStatus > getMessages()
	{
		return messages;
	}
}
