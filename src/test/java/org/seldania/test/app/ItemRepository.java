/*
 * Spring Data repository giving the controller save and findAll for Item.
 */
package org.seldania.test.app;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ItemRepository extends JpaRepository<Item, Long> {
}
