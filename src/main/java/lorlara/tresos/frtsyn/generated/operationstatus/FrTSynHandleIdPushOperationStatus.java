/*
 * Defines the error statuses that the FrTSyn handle-id push operation reports, with their messages
 * held in a resource bundle. Loading the class first registers that bundle and then registers
 * three error codes with the shared registry. The nested factory rebuilds a status from a code,
 * and the static methods build each error with the module id as its only message parameter.
 */
package lorlara.tresos.frtsyn.generated.operationstatus;

import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.util.IOperationStatusFactory;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

public class FrTSynHandleIdPushOperationStatus extends APIOperationStatus
{
	public static final String	CODEPREFIX	= "FrTSyn";
	
	/**
	 * Static initializers run in textual order, so the bundle is registered before the code fields
	 * below register their codes.
	 */
	static
	{
		ResourceHandler.registerResourceBundle( "FrTSynHandleIdPushOperationStatus", "lorlara.tresos.frtsyn.generated.resources.FrTSynHandleIdPushOperationStatus", FrTSynHandleIdPushOperationStatus.class.getClassLoader() );
	}
	
	/**
	 * Each code string is whatever the registry returns for this class, key, prefixed number
	 * (FrTSyn_1 here) and severity. The factory later looks the severity up again by that code.
	 */
	public static final String	CODE_MODULE_CONFIG_NOT_FOUND		= OperationStatusRegistry.register( FrTSynHandleIdPushOperationStatus.class, "MODULE_CONFIG_NOT_FOUND", CODEPREFIX + "_1", IStatus.ERROR );
	
	public static final String	CODE_INVALID_CONFIG_MULTIPLE_REF	= OperationStatusRegistry.register( FrTSynHandleIdPushOperationStatus.class, "INVALID_CONFIG_MULTIPLE_REF", CODEPREFIX + "_2", IStatus.ERROR );
	
	public static final String	CODE_INVALID_CONFIG_MISSING_REF		= OperationStatusRegistry.register( FrTSynHandleIdPushOperationStatus.class, "INVALID_CONFIG_MISSING_REF", CODEPREFIX + "_3", IStatus.ERROR );
	
	public static class FrTSynHandleIdPushOperationStatusFactory implements IOperationStatusFactory< FrTSynHandleIdPushOperationStatus >
	{
		/**
		 * Unlike the static builders below, this looks the severity up in the registry by code
		 * instead of fixing it, and every status it creates has userStatus false.
		 */
		public FrTSynHandleIdPushOperationStatus newStatus( String code, Object[] params )
		{
			return new FrTSynHandleIdPushOperationStatus( code, OperationStatusRegistry.getSeverity( FrTSynHandleIdPushOperationStatus.class, code ), params, false );
		}
		
		public FrTSynHandleIdPushOperationStatus newStatus( String code, Object[] params, Date timestamp )
		{
			return new FrTSynHandleIdPushOperationStatus( code, OperationStatusRegistry.getSeverity( FrTSynHandleIdPushOperationStatus.class, code ), params, false, timestamp );
		}
		
		public Class< FrTSynHandleIdPushOperationStatus > getOperationStatusClass()
		{
			return FrTSynHandleIdPushOperationStatus.class;
		}
	}
	
	protected FrTSynHandleIdPushOperationStatus( String code, int severity, Object[] parameters, boolean userStatus )
	{
		super( code, severity, parameters, userStatus );
	}
	
	public FrTSynHandleIdPushOperationStatus( String code, int severity, Object[] parameters, boolean userStatus, Date timestamp )
	{
		super( code, severity, parameters, userStatus, timestamp );
	}
	
	@Override
	public String getResourceBundleName()
	{
		// This name matches the key passed to registerResourceBundle in the static block above.
		return "FrTSynHandleIdPushOperationStatus";
	}
	
	/**
	 * Severity is passed as ERROR directly, the same severity registered for this code, and the
	 * module id is the only message parameter.
	 */
	public static final FrTSynHandleIdPushOperationStatus	MODULE_CONFIG_NOT_FOUND( String moduleid )
	{
		return new FrTSynHandleIdPushOperationStatus( CODE_MODULE_CONFIG_NOT_FOUND, IStatus.ERROR, new Object[] { moduleid }, false );
	}
	
	public static final FrTSynHandleIdPushOperationStatus	INVALID_CONFIG_MULTIPLE_REF( String moduleid )
	{
		return new FrTSynHandleIdPushOperationStatus( CODE_INVALID_CONFIG_MULTIPLE_REF, IStatus.ERROR, new Object[] { moduleid }, false );
	}
	
	public static final FrTSynHandleIdPushOperationStatus	INVALID_CONFIG_MISSING_REF( String moduleid )
	{
		return new FrTSynHandleIdPushOperationStatus( CODE_INVALID_CONFIG_MISSING_REF, IStatus.ERROR, new Object[] { moduleid }, false );
	}
}
