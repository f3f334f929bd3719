/*
 * Drives ItemController through MockMvc and parses each response body as JSON. It also exercises
 * the base class's assertStatus, which must pass on matching replies and throw
 * AssertionFailedError when the status or the message differs. Finally it reads the list back and
 * expects the two accepted names in order, without the refused empty one.
 */
package org.seldania.test.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;
import org.seldania.test.SeldaniaControllerTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;

class ItemControllerTest extends SeldaniaControllerTest {

	private final ObjectMapper objectMapper = new ObjectMapper();

	private JsonNode call(RequestBuilder request) throws Exception {
		// Only the body is parsed, so the checks below see the status field inside the JSON, not
		// the HTTP status.
		return this.objectMapper.readTree(this.mockMvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	private JsonNode postItem(String name) throws Exception {
		// The name is pasted into the JSON text as it is, so it must not contain quotes or
		// backslashes.
		return this.call(post("/items").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"" + name + "\"}"));
	}

	@Test
	void postsItemsAndReadsThemBack() throws Exception {
		this.assertStatus(this.postItem("first"));
		JsonNode saved = this.postItem("second");
		this.assertStatus(saved, 200, "saved");
		JsonNode refused = this.postItem("");
		this.assertStatus(refused, 400, "name is empty");

		// The single-argument form is expected to reject a reply whose body status is 400.
		assertThrows(AssertionFailedError.class, () -> this.assertStatus(refused));
		// The status is wrong here (400 against 200), so the call must fail whatever message is
		// given.
		assertThrows(AssertionFailedError.class, () -> this.assertStatus(refused, 200, null));
		// The status matches but the message does not, which must also fail.
		assertThrows(AssertionFailedError.class, () -> this.assertStatus(saved, 200, "name is empty"));

		JsonNode found = this.call(get("/items"));
		this.assertStatus(found);
		// findValuesAsText gathers every name field under items in document order, so this expects
		// first, then second.
		assertEquals(List.of("first", "second"), found.get("items").findValuesAsText("name"));
	}
}
