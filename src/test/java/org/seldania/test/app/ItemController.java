/*
 * REST endpoints that save items and list them through ItemRepository. Each reply is a map with
 * status and message entries, so a refusal carries 400 in the body, not as the HTTP status.
 */
package org.seldania.test.app;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ItemController {

	private final ItemRepository itemRepository;

	public ItemController(ItemRepository itemRepository) {
		this.itemRepository = itemRepository;
	}

	@PostMapping("/items")
	public Map<String, Object> add(@RequestBody Item item) {
		// A null or empty name is refused before anything reaches the repository.
		if (item.name == null || item.name.isEmpty()) {
			return Map.of("status", 400, "message", "name is empty");
		}
		this.itemRepository.save(item);
		return Map.of("status", 200, "message", "saved");
	}

	@GetMapping("/items")
	public Map<String, Object> list() {
		return Map.of("status", 200, "message", "found", "items", this.itemRepository.findAll());
	}
}
