// Stand-in of the loader's part that applies the mods' mixins with the served Mixin library. It is
// a Java agent (the host and the tests start with -javaagent): premain boots Mixin with this
// service, adds each mixin config that a META-INF/neoforge.mods.toml on the class path declares,
// and passes every class the application loader defines through Mixin's transformer. The host is
// the server and each player's client, so the client mixins apply too.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class ServiceMixin extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    /**
     * Matches every config = "..." line in the text, in whatever table it stands; the loader
     * itself parses the TOML and takes each config from its [[mixins]] entries.
     */
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, Object> PROPRIETES = new HashMap<>();
    /** The packages of the mixin classes, which are applied to their targets and never loaded. */
    public static final List<String> PAQUETS = new ArrayList<>();
    private static IMixinTransformer transformateur;
    private final ClassLoader chargeur = ClassLoader.getSystemClassLoader();

    public static void premain(String arguments, Instrumentation instrumentation) throws IOException, ReflectiveOperationException {
        MixinBootstrap.init();
        // Fixed to the client side here; the loader sets the side it runs on, so on a dedicated
        // server there the client mixins are not applied.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        var tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            try (InputStream in = tomls.nextElement().openStream()) {
                Matcher m = CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) Mixins.addConfiguration(m.group(1));
            }
        }
        for (var config : Mixins.getConfigs()) PAQUETS.add(config.getConfig().getMixinPackage());
        // The game's launch is done: Mixin moves on to its default phase, where the configs apply.
        var phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String nom, Class<?> redefini, ProtectionDomain domaine, byte[] octets) {
                if (loader != ClassLoader.getSystemClassLoader() || nom == null || nom.startsWith("org/spongepowered/")
                        || nom.startsWith("org/objectweb/") || nom.startsWith("net/neoforged/fml/loading/")) return null;
                try {
                    return transformateur.transformClassBytes(nom.replace('/', '.'), nom.replace('/', '.'), octets);
                } catch (RuntimeException | Error e) {
                    // The class would load as it is, without its mixins: the failure is shown.
                    e.printStackTrace();
                    // Under the loader the same error goes up through the class load, so the class
                    // does not load there.
                    return null;
                }
            }
        });
    }

    @Override
    public String getName() {
        return "GarmeFen host";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
        return MixinEnvironment.CompatibilityLevel.JAVA_25;
    }

    @Override
    public void offer(IMixinInternal interne) {
        super.offer(interne);
        if (interne instanceof IMixinTransformerFactory fabrique) transformateur = fabrique.createTransformer();
    }

    @Override
    protected ILogger createLogger(String nom) {
        return new LoggerAdapterJava(nom);
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String nom) {
        return chargeur.getResourceAsStream(nom);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String nom) throws ClassNotFoundException {
        return Class.forName(nom, true, chargeur);
    }

    @Override
    public Class<?> findClass(String nom, boolean initialiser) throws ClassNotFoundException {
        return Class.forName(nom, initialiser, chargeur);
    }

    @Override
    public Class<?> findAgentClass(String nom, boolean initialiser) throws ClassNotFoundException {
        return Class.forName(nom, initialiser, chargeur);
    }

    @Override
    public ClassNode getClassNode(String nom) throws ClassNotFoundException, IOException {
        return getClassNode(nom, true, 0);
    }

    @Override
    public ClassNode getClassNode(String nom, boolean transformer) throws ClassNotFoundException, IOException {
        return getClassNode(nom, transformer, 0);
    }

    /** The class as its file on the class path holds it. */
    @Override
    public ClassNode getClassNode(String nom, boolean transformer, int options) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(nom.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(nom);
            ClassNode noeud = new ClassNode();
            new ClassReader(in).accept(noeud, options);
            return noeud;
        }
    }

    private record Cle(String nom) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(String nom) {
        return new Cle(nom);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey cle) {
        return (T) PROPRIETES.get(((Cle) cle).nom());
    }

    @Override
    public void setProperty(IPropertyKey cle, Object valeur) {
        PROPRIETES.put(((Cle) cle).nom(), valeur);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey cle, T defaut) {
        return (T) PROPRIETES.getOrDefault(((Cle) cle).nom(), defaut);
    }

    @Override
    public String getPropertyString(IPropertyKey cle, String defaut) {
        Object v = PROPRIETES.get(((Cle) cle).nom());
        return v != null ? v.toString() : defaut;
    }
}
