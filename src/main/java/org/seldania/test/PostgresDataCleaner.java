/*
 * Empties the given tables and resets the given sequences as one JDBC batch, with each truncate
 * quoted and cascading.
 */
package org.seldania.test;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class PostgresDataCleaner extends DataCleaner {

	@Override
	protected void clear(List<String> tableNames, List<String> sequences) throws SQLException {
		try (Statement statement = this.connection.createStatement()) {
			this.addTruncates(tableNames, statement);
			this.addAlterSequences(sequences, statement);

			statement.executeBatch();
		}
	}

	@Override
	protected void addTruncates(List<String> tableNames, Statement statement) {
		tableNames.forEach(each -> {
			try {
				// Quoting keeps the table name's exact case, and CASCADE also empties tables whose
				// foreign keys point at it, so no check needs switching off.
				statement.addBatch("TRUNCATE TABLE \"" + each + "\" CASCADE");
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
