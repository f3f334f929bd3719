/*
 * Keeps static counts of SQL statements per statement type and per table. collect feeds them, the
 * four get methods read them, and clear empties them. collect parses each string with JSqlParser.
 * It takes the target table of an INSERT, UPDATE or DELETE, or the first table a SELECT names, and
 * adds one under the lower-cased name. The maps are plain HashMaps that every caller shares.
 */
package org.seldania.test.p6spy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.util.TablesNamesFinder;

public class TestJdbcEventsCollector {

	private enum StatementType {
		SELECT, INSERT, UPDATE, DELETE
	}

	/**
	 * incrementCount adds the inner map for a type only when the first statement of that type is
	 * counted, so an unseen type has no entry.
	 */
	private static Map<StatementType, Map<String, Integer>> statementsCount = new HashMap<>();

	/**
	 * The subclass makes a SELECT report its table by getName(), the same form the INSERT, UPDATE
	 * and DELETE branches read.
	 */
	private static TablesNamesFinder tablesNamesFinder = new TestTableNamesFinder();

	private TestJdbcEventsCollector() {}

	public static void clear() {
		statementsCount.clear();
	}

	public static void collect(String sqlStatement) {
		if (sqlStatement != null) {
			// Stays null when parsing fails, and that skips counting.
			Statement statement = null;
			try {
				statement = CCJSqlParserUtil.parse(sqlStatement);
			} catch (JSQLParserException e) {
				// Statements that cannot be parsed are not counted.
			}
			// Any other parsed statement, such as the TRUNCATE batches of the data cleaners,
			// matches none of the four branches and adds no count.
			if (statement != null) {
				String tableName = null;
				if (statement instanceof Select) {
					List<String> tablesList = tablesNamesFinder.getTableList(statement);
					// A SELECT that names no table, such as SELECT 1, is not counted. For a join,
					// only the first name the finder returns is counted.
					if (!tablesList.isEmpty()) {
						tableName = tablesList.get(0);
						TestJdbcEventsCollector.incrementCount(StatementType.SELECT, tableName);
					}
				} else if (statement instanceof Insert) {
					tableName = ((Insert) statement).getTable().getName();
					TestJdbcEventsCollector.incrementCount(StatementType.INSERT, tableName);
				} else if (statement instanceof Update) {
					tableName = ((Update) statement).getTable().getName();
					TestJdbcEventsCollector.incrementCount(StatementType.UPDATE, tableName);
				} else if (statement instanceof Delete) {
					tableName = ((Delete) statement).getTable().getName();
					TestJdbcEventsCollector.incrementCount(StatementType.DELETE, tableName);
				}
			}
		}
	}

	private static void incrementCount(StatementType statementType, String tableName) {
		Map<String, Integer> tableCount = statementsCount.get(statementType);
		if (tableCount == null) {
			tableCount = new HashMap<>();
			statementsCount.put(statementType, tableCount);
		}
		// Both INSERT INTO Users and insert into USERS add to the key "users". The count starts at
		// 1 and grows by one each time.
		tableCount.compute(tableName.toLowerCase(), (key, oldValue) -> oldValue == null ? 1 : oldValue + 1);
	}

	public static Integer getSelectCount(String tableName) {
		// The name is looked up as given, so a mixed-case name finds nothing. An unseen type or
		// table gives 0, because a missing inner map or a missing count both leave the Optional
		// empty.
		return Optional.ofNullable(statementsCount.get(StatementType.SELECT)).map(tableCount -> tableCount.get(tableName)).orElse(0);
	}

	public static Integer getInsertCount(String tableName) {
		return Optional.ofNullable(statementsCount.get(StatementType.INSERT)).map(tableCount -> tableCount.get(tableName)).orElse(0);
	}

	public static Integer getUpdateCount(String tableName) {
		return Optional.ofNullable(statementsCount.get(StatementType.UPDATE)).map(tableCount -> tableCount.get(tableName)).orElse(0);
	}

	public static Integer getDeleteCount(String tableName) {
		return Optional.ofNullable(statementsCount.get(StatementType.DELETE)).map(tableCount -> tableCount.get(tableName)).orElse(0);
	}
}
