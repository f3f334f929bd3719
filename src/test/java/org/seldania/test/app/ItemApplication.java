package org.seldania.test.app;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A tiny application that plays the user's application in the library's own tests.
 */
@SpringBootApplication
public class ItemApplication {
}
