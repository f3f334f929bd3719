/*
 * JPA entity of the test application: a generated id and a name.
 */
package org.seldania.test.app;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

@Entity
public class Item {

	@Id
	@GeneratedValue
	public Long id;

	public String name;
}
