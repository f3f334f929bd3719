/*
 * Fills two tables linked by a foreign key and advances a sequence, then calls cleanDatabase
 * directly. It expects both tables to be empty and the sequence to start again at 1.
 */
package org.seldania.test.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs against the database of each subclass's Spring context.
 */
abstract class DataCleanerTest extends SeldaniaRepositoryTest {

	@Test
	void emptiesEveryTableAndRestartsEverySequence() throws SQLException {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(this.dataSource);
		// IF NOT EXISTS lets the test run again on a database where an earlier run left these
		// objects.
		jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS parent (id INT PRIMARY KEY)");
		// The child table refers to the parent, so the cleaner has to empty a table that another
		// table references.
		jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS child (id INT PRIMARY KEY, parent_id INT REFERENCES parent (id))");
		jdbcTemplate.execute("CREATE SEQUENCE IF NOT EXISTS counter");
		jdbcTemplate.update("INSERT INTO parent VALUES (1)");
		jdbcTemplate.update("INSERT INTO child VALUES (1, 1)");
		// Two nextval calls move the sequence to 2, so a 1 after cleaning can only come from a
		// restart.
		jdbcTemplate.queryForObject("SELECT nextval('counter')", Long.class);
		jdbcTemplate.queryForObject("SELECT nextval('counter')", Long.class);

		this.cleanDatabase();

		assertEquals(0, jdbcTemplate.queryForObject("SELECT count(*) FROM parent", Integer.class));
		assertEquals(0, jdbcTemplate.queryForObject("SELECT count(*) FROM child", Integer.class));
		assertEquals(1, jdbcTemplate.queryForObject("SELECT nextval('counter')", Long.class));
	}
}
