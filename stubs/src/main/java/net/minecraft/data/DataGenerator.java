// Stand-in for Minecraft's DataGenerator: the providers of a data run and the folder they write to.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final Path outputFolder;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** getOutputFolder */
    public Path m_123916_() {
        return outputFolder;
    }

    /** Forge's addProvider: the provider runs only when {@code run} is true */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** run: every added provider writes its files */
    public void m_123917_() throws IOException {
        for (DataProvider provider : providers) {
            // Always NO_CACHE here, so every file is rewritten; the real run keeps a hash cache.
            provider.m_213708_(CachedOutput.f_236016_);
        }
    }
}
