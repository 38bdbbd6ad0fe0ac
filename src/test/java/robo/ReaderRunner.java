/*
 * Runs tests against the reader app's build output, the "reader" directory under robo.dir.
 */
package robo;

import org.junit.runners.model.InitializationError;

/** The novel reader (com.evnevan). */
public class ReaderRunner extends AppRunner {
    public ReaderRunner(Class<?> testClass) throws InitializationError {
        super(testClass, "reader");
    }
}
