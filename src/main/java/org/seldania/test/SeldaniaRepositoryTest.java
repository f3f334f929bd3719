package org.seldania.test;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.AutoConfigureDataJpa;

/**
 * Empties the test database once before the tests of each class, which then share what they
 * write. A subclass brings its own Spring test context, such as @SpringBootTest.
 */
@AutoConfigureDataJpa
public abstract class SeldaniaRepositoryTest extends SeldaniaTest {

	@Autowired
	protected DataSource dataSource;

	@BeforeAll
	public void cleanDatabase() throws SQLException {
		try (Connection connection = this.dataSource.getConnection()) {
			DataCleaner dataCleaner = "PostgreSQL".equals(connection.getMetaData().getDatabaseProductName())
				? new PostgresDataCleaner()
				: new H2DataCleaner();
			dataCleaner.clean(connection);
		}
	}
}
