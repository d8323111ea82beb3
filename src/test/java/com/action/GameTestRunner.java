/*
 * Builds the class loader setup for each test method from the default one and adds the
 * javax.microedition. package to what gets instrumented. It then wraps the result in a
 * configuration whose shouldAcquire also accepts every class under that prefix.
 */
package com.action;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that also loads the port's javax.microedition classes
 * inside the Robolectric sandbox. Robolectric never takes "javax." classes
 * into its sandbox, so without this runner they would be loaded beside it and
 * reach the real, unshadowed android.* classes (Paint, Bitmap, ... fail with
 * UnsatisfiedLinkError) and types that do not match the sandbox's. Any test
 * whose code reaches javax.microedition.* (Game and nearly everything else)
 * must run with this runner.
 */
public class GameTestRunner extends RobolectricTestRunner {
	private static final String J2ME = "javax.microedition.";

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
				super.createClassLoaderConfig(method));
		// also keeps this configuration (and so its sandbox) apart from the plain runner's
		b.addInstrumentedPackage(J2ME);
		// The builder's lists are copied into a configuration made here so that shouldAcquire can
		// be overridden below. Every list gathered in the builder, including the added package, is
		// passed on unchanged.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
				b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
				b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
				b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// The prefix is tested first, so those classes are acquired whatever the default
				// rules say; all other names keep the default answer.
				return name.startsWith(J2ME) || super.shouldAcquire(name);
			}
		};
	}
}
