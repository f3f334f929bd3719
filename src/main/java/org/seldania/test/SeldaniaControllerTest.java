/*
 * Base for web-layer tests. It builds a fresh MockMvc over the injected Spring web context before
 * each test and checks the status and message fields of JSON response bodies.
 */
package org.seldania.test;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.WebMvcTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@WebMvcTest
public abstract class SeldaniaControllerTest extends SeldaniaRepositoryTest {

	@Autowired
	protected WebApplicationContext context;

	protected MockMvc mockMvc;

	@BeforeEach
	public void setup() {
		// Built again before every test, after context has been injected, so each test starts with
		// its own MockMvc.
		this.mockMvc = MockMvcBuilders.webAppContextSetup(this.context).build();
	}

	protected void assertStatus(JsonNode responseDtoNode) {
		this.assertStatus(responseDtoNode, 200, null);
	}

	/**
	 * Compares the status field as an int. The message is checked only when expectedMessage is not
	 * null, so the one-argument form checks just for status 200.
	 */
	protected void assertStatus(JsonNode responseDtoNode, Integer expectedStatusId, String expectedMessage) {
		Assertions.assertEquals(expectedStatusId.intValue(), responseDtoNode.get("status").asInt());
		if (expectedMessage != null) {
			Assertions.assertEquals(expectedMessage, responseDtoNode.get("message").asText());
		}
	}
}
