// Stand-in of the host configuration tool's API: a configuration node kept in memory.
package lorlara.tresos.datamodel2.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A configuration node with a short name, a parent and children in the order they were made.
 */
public class DCtxt
{
	public final XPath			xpath		= new XPath();
	public final Var			var			= new Var();
	private final DCtxt			parent;
	private final String		shortName;
	private final List< DCtxt >	children	= new ArrayList<>();
	
	public DCtxt( DCtxt parent, String shortName )
	{
		this.parent = parent;
		this.shortName = shortName;
		if ( null != parent )
		{
			parent.children.add( this );
		}
	}
	
	public DCtxt getParent()
	{
		return parent;
	}
	
	public String getShortName()
	{
		return shortName;
	}
	
	public class XPath
	{
		/**
		 * Each step of the path is a child's short name, or "*" for every child.
		 */
		public List< DCtxt > getAll( String path )
		{
			List< DCtxt > nodes = Collections.singletonList( DCtxt.this );
			for ( String step : path.split( "/" ) )
			{
				List< DCtxt > next = new ArrayList<>();
				for ( DCtxt node : nodes )
				{
					for ( DCtxt child : node.children )
					{
						if ( "*".equals( step ) || child.shortName.equals( step ) )
						{
							next.add( child );
						}
					}
				}
				nodes = next;
			}
			return nodes;
		}
	}
	
	public class Var
	{
		private final Map< String, String >	values	= new HashMap<>();
		
		/**
		 * The parameter's value, or null where it is not set.
		 */
		public String getValue( String name )
		{
			return values.get( name );
		}
		
		public void setValue( String name, String value )
		{
			values.put( name, value );
		}
		
		public void setInt( String name, int value )
		{
			setValue( name, Integer.toString( value ) );
		}
	}
}
