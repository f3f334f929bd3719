package org.seldania.test.app;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * Needs a PostgreSQL server: the postgres.url, postgres.user and postgres.password properties
 * point at it, by default on localhost.
 */
@SpringBootTest(properties = {
	"spring.datasource.url=${postgres.url:jdbc:postgresql://localhost:5432/seldania}",
	"spring.datasource.username=${postgres.user:seldania}",
	"spring.datasource.password=${postgres.password:seldania}" })
class PostgresDataCleanerTest extends DataCleanerTest {
}
