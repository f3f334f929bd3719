/*
 * Empties the given tables and resets the given sequences over the inherited connection, queuing
 * every statement in one JDBC batch that a single executeBatch runs.
 */
package org.seldania.test;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class H2DataCleaner extends DataCleaner {

	@Override
	protected void clear(List<String> tableNames, List<String> sequences) throws SQLException {
		try (var statement = this.connection.createStatement()) {
			// Foreign key checks are switched off first so the tables can be truncated in any
			// order, and switched back on as the batch's last statement.
			statement.addBatch("SET FOREIGN_KEY_CHECKS = 0");
			this.addTruncates(tableNames, statement);
			this.addAlterSequences(sequences, statement);
			statement.addBatch("SET FOREIGN_KEY_CHECKS = 1");

			statement.executeBatch();
		}
	}

	@Override
	protected void addTruncates(List<String> tableNames, Statement statement) {
		tableNames.forEach(each -> {
			try {
				statement.addBatch("TRUNCATE TABLE " + each);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
