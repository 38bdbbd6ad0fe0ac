package robo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Runs a test class in one app: its manifest and its resource APK, both written by the build (target/robo/app). */
public abstract class AppRunner extends RobolectricTestRunner {
    private final Properties props = new Properties();

    protected AppRunner(Class<?> testClass, String app) throws InitializationError {
        super(testClass);
        String dir = System.getProperty("robo.dir", "target/robo");
        try (InputStream in = new FileInputStream(dir + "/" + app + "/com/android/tools/test_config.properties")) {
            props.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException("run 'mvn generate-sources' first", e);
        }
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        return props;
    }

    /**
     * Umeng's jar (class version 51) lacks stack map frames in some methods, which the JVM's verifier
     * rejects; instrumented classes get their frames recomputed.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.umeng.")
                .build();
    }
}
