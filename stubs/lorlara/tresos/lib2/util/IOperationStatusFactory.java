// Stand-in of the host configuration tool's API: recreates statuses of one type from their codes.
package lorlara.tresos.lib2.util;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

import java.util.Date;

public interface IOperationStatusFactory< T extends APIOperationStatus >
{
	T newStatus( String code, Object[] params );
	
	T newStatus( String code, Object[] params, Date timestamp );
	
	Class< T > getOperationStatusClass();
}
