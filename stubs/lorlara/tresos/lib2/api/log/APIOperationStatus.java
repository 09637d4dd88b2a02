// Stand-in of the host configuration tool's API: a status whose message is worded from a registered bundle.
package lorlara.tresos.lib2.api.log;

import lorlara.tresos.lib2.util.ResourceHandler;

import java.text.MessageFormat;
import java.util.Date;

public abstract class APIOperationStatus
{
	private final String	code;
	private final int		severity;
	private final Object[]	parameters;
	private final Date		timestamp;
	
	protected APIOperationStatus( String code, int severity, Object[] parameters, boolean userStatus )
	{
		this( code, severity, parameters, userStatus, new Date() );
	}
	
	protected APIOperationStatus( String code, int severity, Object[] parameters, boolean userStatus, Date timestamp )
	{
		this.code = code;
		this.severity = severity;
		this.parameters = parameters;
		this.timestamp = timestamp;
	}
	
	/**
	 * The name the status type's bundle is registered under with ResourceHandler.
	 */
	public abstract String getResourceBundleName();
	
	public String getCode()
	{
		return code;
	}
	
	public int getSeverity()
	{
		return severity;
	}
	
	public Date getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * The bundle's entry for the code, formatted with the parameters.
	 */
	public String getMessage()
	{
		return MessageFormat.format( ResourceHandler.getResourceBundle( getResourceBundleName() ).getString( code ), parameters );
	}
}
