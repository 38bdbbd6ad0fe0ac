/*
 * Runs tests against the weather app's manifest and resources, the "weather" directory under
 * robo.dir.
 */
package robo;

import org.junit.runners.model.InitializationError;

/** The weather app (cn.rentafen). */
public class WeatherRunner extends AppRunner {
    public WeatherRunner(Class<?> testClass) throws InitializationError {
        super(testClass, "weather");
    }
}
