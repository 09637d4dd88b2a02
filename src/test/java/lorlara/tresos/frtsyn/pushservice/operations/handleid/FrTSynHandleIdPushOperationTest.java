/*
 * Tests a handle-id push operation on in-memory configuration trees. Each test builds FrTSyn
 * global time domains with master or slave PDUs under one project root, runs the operation on a
 * handle-id event, and checks either the ids written back or the first status message added to the
 * event. JUnit makes a fresh instance for each test method, so no test sees the tree, event or
 * operation of another.
 */
package lorlara.tresos.frtsyn.pushservice.operations.handleid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.frtsyn.generated.operationstatus.FrTSynHandleIdPushOperationStatus;
import lorlara.tresos.frtsyn.generated.operationstatus.FrTSynHandleIdPushOperationStatus.FrTSynHandleIdPushOperationStatusFactory;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.guidedconfig.api.pushservice.operations.handleid.HandleIdEvent;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class FrTSynHandleIdPushOperationTest
{
	private static final String					MASTER_ID	= "FrTSynGlobalTimeMasterHandleId";
	private final DCtxt							root		= new DCtxt( null, "Project" );
	/**
	 * Domains hang at Project/FrTSyn/FrTSynGlobalTimeDomain, so the module node "FrTSyn" exists
	 * for every test.
	 */
	private final DCtxt							domains		= new DCtxt( new DCtxt( root, "FrTSyn" ), "FrTSynGlobalTimeDomain" );
	private final HandleIdEvent					event		= new HandleIdEvent( root );
	private final FrTSynHandleIdPushOperation	operation	= new FrTSynHandleIdPushOperation();
	{
		// The instance initializer gives every test the module id "FrTSyn" unless the test changes
		// it.
		operation.setParameterValue( "moduleId", "FrTSyn" );
	}
	
	/**
	 * Builds the domain's "Master" or "Slave" global time PDU with the reference, or none for null.
	 */
	private DCtxt pdu( String domain, String role, String ref )
	{
		// Each call makes a new domain node, so two calls with the same domain name give two
		// sibling nodes of that name.
		DCtxt pdu = new DCtxt( new DCtxt( new DCtxt( domains, domain ), "FrTSynGlobalTime" + role ), "FrTSynGlobalTime" + role + "Pdu" );
		pdu.var.setValue( "FrTSynGlobalTimePduRef", ref );
		return pdu;
	}
	
	@Test
	public void doCanHandleNeedsHandleIdEventWithBooleanCondition()
	{
		event.setCondition( "moduleId.FrTSyn", Boolean.TRUE );
		assertTrue( operation.doCanHandle( event ) );
		// This event carries the same condition but is not a HandleIdEvent; the later String
		// "true" is not a Boolean. The test expects both to be refused.
		AbstractPushEvent other = new AbstractPushEvent( root )
		{
		};
		other.setCondition( "moduleId.FrTSyn", Boolean.TRUE );
		assertFalse( operation.doCanHandle( other ) );
		event.setCondition( "moduleId.FrTSyn", "true" );
		assertFalse( operation.doCanHandle( event ) );
	}
	
	@Test
	public void doInvokeAssignsIdsImmediateTimeSyncFirstThenByDomainPerReference()
	{
		// PDUs are made out of domain-name order. The assertions expect D9 to get 0, both /A
		// masters to share 1, D3 to get 3, and the /D slave to get slave id 0.
		DCtxt d3 = pdu( "D3", "Master", "/D" );
		DCtxt d2 = pdu( "D2", "Master", "/A" );
		DCtxt d0 = pdu( "D0", "Master", "/A" );
		DCtxt d9 = pdu( "D9", "Master", "/B" );
		// The PDU's parent is the FrTSynGlobalTimeMaster node, where the immediate-sync flag is
		// set.
		d9.getParent().var.setValue( "FrTSynImmediateTimeSync", "true" );
		DCtxt slave = pdu( "D1", "Slave", "/D" );
		operation.doInvoke( event );
		assertEquals( "0", d9.var.getValue( MASTER_ID ) );
		assertEquals( "1", d0.var.getValue( MASTER_ID ) );
		assertEquals( "1", d2.var.getValue( MASTER_ID ) );
		assertEquals( "3", d3.var.getValue( MASTER_ID ) );
		assertEquals( "0", slave.var.getValue( "FrTSynGlobalTimeSlaveHandleId" ) );
		assertTrue( event.getMessages().isEmpty() );
	}
	
	@Test
	public void doInvokeReportsMissingModule()
	{
		// No root child is named "CanTSyn", so the stub's module lookup returns null.
		operation.setParameterValue( "moduleId", "CanTSyn" );
		assertError( FrTSynHandleIdPushOperationStatus.CODE_MODULE_CONFIG_NOT_FOUND, pdu( "D0", "Master", "/A" ) );
		assertTrue( event.getMessages().get( 0 ).getMessage().contains( "CanTSyn" ) );
	}
	
	@Test
	public void doInvokeReportsSlaveWithoutReferenceAndWritesNoId()
	{
		DCtxt master = pdu( "D0", "Master", "/A" );
		pdu( "D1", "Slave", null );
		assertError( FrTSynHandleIdPushOperationStatus.CODE_INVALID_CONFIG_MISSING_REF, master );
	}
	
	@Test
	public void doInvokeReportsReferenceUsedByMastersAndSlaveThriceAndWritesNoId()
	{
		DCtxt master = pdu( "D0", "Master", "/A" );
		pdu( "D1", "Master", "/A" );
		pdu( "D2", "Slave", "/A" );
		assertError( FrTSynHandleIdPushOperationStatus.CODE_INVALID_CONFIG_MULTIPLE_REF, master );
	}
	
	/**
	 * Checks only the first message, and that the given master PDU got no id.
	 */
	private void assertError( String code, DCtxt pdu )
	{
		operation.doInvoke( event );
		assertEquals( code, event.getMessages().get( 0 ).getCode() );
		assertNull( pdu.var.getValue( MASTER_ID ) );
	}
	
	@Test
	public void factoryRecreatesStatusWithRegisteredSeverityAndTimestamp()
	{
		Date timestamp = new Date( 0 );
		// The test expects the registered ERROR severity and the passed timestamp, not a new one.
		FrTSynHandleIdPushOperationStatus status = new FrTSynHandleIdPushOperationStatusFactory().newStatus( "FrTSyn_2", new Object[] { "CanTSyn" }, timestamp );
		assertEquals( IStatus.ERROR, status.getSeverity() );
		assertEquals( timestamp, status.getTimestamp() );
		assertTrue( status.getMessage().contains( "CanTSyn" ) );
	}
}
