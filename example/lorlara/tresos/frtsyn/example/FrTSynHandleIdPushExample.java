package lorlara.tresos.frtsyn.example;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.frtsyn.pushservice.operations.handleid.FrTSynHandleIdPushOperation;
import lorlara.tresos.guidedconfig.api.pushservice.operations.handleid.HandleIdEvent;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Plays the host tool's part on the stand-ins: loads a configuration, raises a handle-id event for
 * a module and runs the operation on it.
 */
public class FrTSynHandleIdPushExample
{
	/**
	 * args[0]: a properties file of "Module/Node/.../Parameter=value"; args[1]: the module id the
	 * event is raised for.
	 */
	public static void main( String[] args ) throws IOException
	{
		Properties config = new Properties();
		try ( Reader reader = new FileReader( args[0] ) )
		{
			config.load( reader );
		}
		DCtxt root = new DCtxt( null, "" );
		Map< String, DCtxt > nodes = new TreeMap<>();
		for ( String key : new TreeSet<>( config.stringPropertyNames() ) )
		{
			int slash = key.lastIndexOf( '/' );
			node( root, nodes, key.substring( 0, slash ) ).var.setValue( key.substring( slash + 1 ), config.getProperty( key ) );
		}
		HandleIdEvent event = new HandleIdEvent( root );
		event.setCondition( "moduleId." + args[1], Boolean.TRUE );
		FrTSynHandleIdPushOperation operation = new FrTSynHandleIdPushOperation();
		operation.setParameterValue( "moduleId", "FrTSyn" );
		if ( !operation.doCanHandle( event ) )
		{
			System.out.println( "Event not handled." );
			return;
		}
		operation.doInvoke( event );
		for ( Map.Entry< String, DCtxt > entry : nodes.entrySet() )
		{
			for ( String id : new String[] { "FrTSynGlobalTimeMasterHandleId", "FrTSynGlobalTimeSlaveHandleId" } )
			{
				String value = entry.getValue().var.getValue( id );
				if ( null != value )
				{
					System.out.println( entry.getKey() + "/" + id + "=" + value );
				}
			}
		}
		for ( APIOperationStatus message : event.getMessages() )
		{
			System.out.println( message.getMessage() );
		}
	}
	
	/**
	 * The node at the path, made with its missing ancestors on first use.
	 */
	private static DCtxt node( DCtxt root, Map< String, DCtxt > nodes, String path )
	{
		DCtxt node = nodes.get( path );
		if ( null == node )
		{
			int slash = path.lastIndexOf( '/' );
			node = new DCtxt( slash < 0 ? root : node( root, nodes, path.substring( 0, slash ) ), path.substring( slash + 1 ) );
			nodes.put( path, node );
		}
		return node;
	}
}
