// Stand-in of the host configuration tool's API: the event that asks for handle ids.
package lorlara.tresos.guidedconfig.api.pushservice.operations.handleid;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;

public class HandleIdEvent extends AbstractPushEvent
{
	public HandleIdEvent( DCtxt projectContext )
	{
		super( projectContext );
	}
}
