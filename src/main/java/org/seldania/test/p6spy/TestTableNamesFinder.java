/*
 * A JSqlParser table-name finder that reports each table by getName() alone, the name
 * TestJdbcEventsCollector counts SELECTs under.
 */
package org.seldania.test.p6spy;

import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.util.TablesNamesFinder;

public class TestTableNamesFinder extends TablesNamesFinder {
	@Override
	protected String extractTableName(Table table) {
		return table.getName();
	}
}
