/*
 * Assigns numeric handle ids to the FrTSyn time master and slave PDUs of one module's
 * configuration when a handle-id event for that module arrives. doInvoke finds the module config
 * and groups master and slave PDUs by their PDU reference. It stops with an error message on the
 * event if any reference is empty or if more than two PDUs share one reference. Otherwise it sorts
 * the PDUs and gives every PDU that shares a reference the same id, advancing a separate master or
 * slave counter by the group size.
 */
package lorlara.tresos.frtsyn.pushservice.operations.handleid;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.frtsyn.generated.operationstatus.FrTSynHandleIdPushOperationStatus;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.guidedconfig.api.pushservice.operations.handleid.AbstractHandleIdPushOperation;
import lorlara.tresos.guidedconfig.api.pushservice.operations.handleid.HandleIdEvent;

import java.util.AbstractMap;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FrTSynHandleIdPushOperation extends AbstractHandleIdPushOperation
{
	private static final String	PARAM_MODULE_ID			= "moduleId";
	private static final String	CONF_PARAM_MASTER_ID	= "FrTSynGlobalTimeMasterHandleId";
	private static final String	CONF_PARAM_MASTER_ITS	= "FrTSynImmediateTimeSync";
	private static final String	CONF_PARAM_SLAVE_ID		= "FrTSynGlobalTimeSlaveHandleId";
	private static final String	CONF_PARAM_ECUC_REF		= "FrTSynGlobalTimePduRef";
	private static final String	XPATH_MASTER_PREDICATE	= "FrTSynGlobalTimeDomain/*/FrTSynGlobalTimeMaster/FrTSynGlobalTimeMasterPdu";
	private static final String	XPATH_SLAVE_PREDICATE	= "FrTSynGlobalTimeDomain/*/FrTSynGlobalTimeSlave/FrTSynGlobalTimeSlavePdu";
	
	@Override
	public boolean doCanHandle( AbstractPushEvent event )
	{
		// The condition key is built from the configured module id, e.g. "moduleId.X" for a
		// parameter value X. Only a condition value equal to Boolean TRUE accepts the event, so
		// null or FALSE rejects it.
		return event instanceof HandleIdEvent && Boolean.TRUE.equals( event.getCondition( PARAM_MODULE_ID + "." + getParameterValue( PARAM_MODULE_ID ) ) );
	}
	
	@Override
	public void doInvoke( AbstractPushEvent event )
	{
		String moduleId = getParameterValue( PARAM_MODULE_ID );
		DCtxt moduleCfg = getModuleConfigContext( event, moduleId );
		if ( null == moduleCfg )
		{
			event.addMessage( FrTSynHandleIdPushOperationStatus.MODULE_CONFIG_NOT_FOUND( moduleId ) );
			return;
		}
		
		// Grouping by reference puts every PDU that lacks a reference under the empty-string key,
		// which the next check relies on.
		Map< String, List< DCtxt > > refMasters = moduleCfg.xpath.getAll( XPATH_MASTER_PREDICATE ).stream()
			.collect( Collectors.groupingBy( FrTSynHandleIdPushOperation::getEcuCRef ) );
		Map< String, List< DCtxt > > refSlaves = moduleCfg.xpath.getAll( XPATH_SLAVE_PREDICATE ).stream()
			.collect( Collectors.groupingBy( FrTSynHandleIdPushOperation::getEcuCRef ) );
		
		// An empty key means at least one master or slave PDU has no PDU reference set, and no ids
		// are written in that case.
		if ( Stream.of( refMasters.keySet(), refSlaves.keySet() ).flatMap( Set::stream ).anyMatch( String::isEmpty ) )
		{
			event.addMessage( FrTSynHandleIdPushOperationStatus.INVALID_CONFIG_MISSING_REF( moduleId ) );
			return;
		}
		// Master and slave groups are merged per reference, so the count covers all PDUs using
		// that reference on both sides. Two, e.g. one master and one slave, is allowed, while
		// three or more stops before any id is written.
		if ( Stream.of( refMasters, refSlaves ).flatMap( m -> m.entrySet().stream() )
			.flatMap( e -> e.getValue().stream().map( v -> new AbstractMap.SimpleImmutableEntry<>( e.getKey(), v ) ) )
			.collect( Collectors.groupingBy( e -> e.getKey(), Collectors.mapping( e -> e.getValue(), Collectors.toList() ) ) )
			.values().stream()
			.anyMatch( s -> s.size() > 2 ) )
		{
			event.addMessage( FrTSynHandleIdPushOperationStatus.INVALID_CONFIG_MULTIPLE_REF( moduleId ) );
			return;
		}
		
		// Each PDU reference reserves a block of ids; masters with immediate time sync come first.
		// These are AtomicInteger only so the lambdas below can update them; masters and slaves
		// count separately from 0.
		AtomicInteger masterId = new AtomicInteger( 0 );
		AtomicInteger slaveId = new AtomicInteger( 0 );
		Map< String, Integer > masterIdMap = new HashMap<>();
		Map< String, Integer > slaveIdMap = new HashMap<>();
		// Sorting by the negated immediate-sync flag puts true first, because false orders before
		// true, and ties fall back to the short name two parents up. computeIfAbsent gives the
		// first PDU of a reference the current counter and moves the counter on by that
		// reference's group size, so later PDUs of the same reference reuse that id. For example,
		// A with one PDU, then B with two, yields A=0, B=1 and next free id 3.
		refMasters.values().stream().flatMap( List::stream ).sorted(
			Comparator.comparing( ( DCtxt d ) -> !Boolean.parseBoolean( d.getParent().var.getValue( CONF_PARAM_MASTER_ITS ) ) )
				.thenComparing( d -> d.getParent().getParent().getShortName() ) )
			.forEachOrdered( d -> d.var.setInt( CONF_PARAM_MASTER_ID, masterIdMap.computeIfAbsent( getEcuCRef( d ),
				f -> masterId.getAndAdd( refMasters.get( getEcuCRef( d ) ).size() ) ) ) );
		// Slaves use the same block scheme, ordered only by the short name two parents up, with
		// ids counted independently of the masters.
		refSlaves.values().stream().flatMap( List::stream ).sorted(
			Comparator.comparing( d -> d.getParent().getParent().getShortName() ) )
			.forEachOrdered( d -> d.var.setInt( CONF_PARAM_SLAVE_ID, slaveIdMap.computeIfAbsent( getEcuCRef( d ),
				f -> slaveId.getAndAdd( refSlaves.get( getEcuCRef( d ) ).size() ) ) ) );
	}
	
	private static String getEcuCRef( DCtxt globalTimePdu )
	{
		// A missing value becomes the empty string, so groupingBy, which rejects null keys, still
		// works and the missing-reference check can detect it.
		return Objects.toString( globalTimePdu.var.getValue( CONF_PARAM_ECUC_REF ), "" );
	}
}
