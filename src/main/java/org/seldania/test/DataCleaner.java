/*
 * Looks up the base tables and sequences of the connection's current schema through
 * information_schema, then passes both lists to the subclass's clear, which writes them in its
 * database's SQL. The connection stays in a field, so clean must run before findNames or any
 * subclass helper uses it. addAlterSequences queues one restart per sequence on a statement the
 * subclass supplies.
 */
package org.seldania.test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Empties the current schema of a connection: every base table is truncated and every sequence
 * restarted, in the SQL of the subclass's database.
 */
public abstract class DataCleaner {

	/**
	 * Set by clean and read by findNames and by subclasses during clear; it is null before the
	 * first clean.
	 */
	protected Connection connection;

	public void clean(Connection connection) throws SQLException {
		this.connection = connection;
		String schema = connection.getSchema();
		this.clear(this.findNames("SELECT table_name FROM information_schema.tables WHERE table_schema = ? AND table_type = 'BASE TABLE'", schema),
			this.findNames("SELECT sequence_name FROM information_schema.sequences WHERE sequence_schema = ?", schema));
	}

	private List<String> findNames(String sql, String schema) throws SQLException {
		List<String> names = new ArrayList<>();
		try (var statement = this.connection.prepareStatement(sql)) {
			statement.setString(1, schema);
			try (ResultSet resultSet = statement.executeQuery()) {
				while (resultSet.next()) {
					names.add(resultSet.getString(1));
				}
			}
		}
		return names;
	}

	protected abstract void clear(List<String> tableNames, List<String> sequences) throws SQLException;

	protected abstract void addTruncates(List<String> tableNames, Statement statement);

	protected void addAlterSequences(List<String> sequences, Statement statement) {
		sequences.forEach(each -> {
			try {
				// addBatch throws the checked SQLException, which a forEach lambda cannot declare,
				// so it is rethrown wrapped in a RuntimeException.
				statement.addBatch("ALTER SEQUENCE " + each + " RESTART WITH 1");
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
