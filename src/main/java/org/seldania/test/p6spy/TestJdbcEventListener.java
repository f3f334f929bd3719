/*
 * A p6spy listener that hands the SQL of executed statements to TestJdbcEventsCollector, which
 * counts them per type and table. Building a listener empties those shared static counts. Plain
 * batches are counted as each statement is added, and prepared batches once when the batch
 * executes, so neither kind is counted twice.
 */
package org.seldania.test.p6spy;

import com.p6spy.engine.common.ConnectionInformation;
import com.p6spy.engine.common.PreparedStatementInformation;
import com.p6spy.engine.common.StatementInformation;
import com.p6spy.engine.event.JdbcEventListener;

import java.sql.SQLException;

public class TestJdbcEventListener extends JdbcEventListener {

	/**
	 * Left empty; getting a connection adds no count.
	 */
	@Override
	public void onAfterGetConnection(ConnectionInformation connectionInformation, SQLException e) {
	}

	public TestJdbcEventListener() {
		super();
		// The counts are static and shared by all listener instances, so each new listener
		// restarts them from zero.
		TestJdbcEventsCollector.clear();
	}

	@Override
	public void onAfterAddBatch(StatementInformation statementInformation, long timeElapsedNanos, String sql, SQLException e) {
		// Takes the sql argument, as statementInformation holds every statement batched so far. Each
		// callback collects even when an SQLException is passed, so failed statements are counted too.
		TestJdbcEventsCollector.collect(sql);
	}

	@Override
	public void onAfterExecute(StatementInformation statementInformation, long timeElapsedNanos, String sql, SQLException e) {
		// Reads the SQL held by statementInformation, not the sql argument, as most of the
		// callbacks below do.
		TestJdbcEventsCollector.collect(statementInformation.getSql());
	}

	@Override
	public void onAfterExecuteBatch(StatementInformation statementInformation, long timeElapsedNanos, int[] updateCounts, SQLException e) {
		// A plain statement's batch was counted at each addBatch; a prepared one's addBatch is not.
		if (statementInformation instanceof PreparedStatementInformation) {
			TestJdbcEventsCollector.collect(statementInformation.getSql());
		}
	}

	@Override
	public void onAfterExecuteUpdate(PreparedStatementInformation statementInformation, long timeElapsedNanos, int rowCount, SQLException e) {
		// The two onAfterExecuteUpdate overloads cover prepared and plain statements, so either
		// kind of update is counted once per execution.
		TestJdbcEventsCollector.collect(statementInformation.getSql());
	}

	@Override
	public void onAfterExecuteUpdate(StatementInformation statementInformation, long timeElapsedNanos, String sql, int rowCount, SQLException e) {
		TestJdbcEventsCollector.collect(statementInformation.getSql());
	}

	@Override
	public void onAfterExecuteQuery(StatementInformation statementInformation, long timeElapsedNanos, String sql, SQLException e) {
		TestJdbcEventsCollector.collect(statementInformation.getSql());
	}

	@Override
	public void onAfterExecuteQuery(PreparedStatementInformation statementInformation, long timeElapsedNanos, SQLException e) {
		TestJdbcEventsCollector.collect(statementInformation.getSql());
	}

	@Override
	public void onAfterGetResultSet(StatementInformation statementInformation, long timeElapsedNanos, SQLException e) {
		// Each getResultSet call counts the statement's SQL again, on top of the count from the
		// execute callback.
		TestJdbcEventsCollector.collect(statementInformation.getSql());
	}
}
