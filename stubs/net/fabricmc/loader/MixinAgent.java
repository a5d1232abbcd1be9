// Stand-in of Fabric Loader for this repository's tests and start command:
// a -javaagent that boots SpongePowered Mixin and runs it on every application class as it loads.
package net.fabricmc.loader;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class MixinAgent implements ClassFileTransformer {
    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (Map<?, ?> mod : Entrypoints.mods()) {
            for (Object entry : Entrypoints.list(mod.get("mixins"))) {
                String config = (String) entry;
                if (ClassLoader.getSystemResource(config) == null) throw new IllegalStateException("mixin config not found: " + config);
                Mixins.addConfiguration(config);
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (MixinService.transformer == null) throw new IllegalStateException("Mixin made no transformer");
        inst.addTransformer(new MixinAgent(), false);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null || loader != ClassLoader.getSystemClassLoader()
                || name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/") || name.startsWith("com/sun/")
                || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/") || name.startsWith("net/fabricmc/loader/")) {
            return null;
        }
        try {
            String dotted = name.replace('/', '.');
            return MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            // The JVM ignores a transformer's exception and would load the class unmixed: stop the JVM instead.
            // Written to the process's own stderr, since a test runner may have replaced System.err with a buffer.
            PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
            err.println("[loader] Mixin failed on class " + name + "; halting the JVM");
            t.printStackTrace(err);
            System.out.flush();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
