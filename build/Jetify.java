// Rewrites the classes of the AARs that were built against the old support library
// (SmartRefreshLayout 2.0.5, roundedimageview 2.3.0) to the androidx names the build has, as
// Android's jetifier would. Run by build/link-resources.sh: java -cp <asm jars> Jetify.java <dir>...
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * The class names in the rewritten classes of each given directory are changed in place from
 * support-library prefixes to their androidx or Material counterparts.
 */
public class Jetify {
    /**
     * Order matters, because the first matching prefix wins:
     * android/support/v4/view/ViewPager$OnPageChangeListener must hit the ViewPager pair, giving
     * androidx/viewpager/widget/ViewPager$OnPageChangeListener, before the broader v4/view/ pair
     * would send it to androidx/core/view/.
     */
    private static final String[][] NAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : NAMES) {
                    // Only the matched prefix is replaced and the rest of the name is kept. Mapped
                    // names no longer start with android/support/, so running the tool a second
                    // time leaves them as they are.
                    if (name.startsWith(pair[0])) {
                        return pair[1] + name.substring(pair[0].length());
                    }
                }
                // Names that match no prefix, such as java/lang/Object, pass through unchanged.
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            // Files.walk recurses into subdirectories. The paths are collected into a list before
            // any file is rewritten, and the stream is closed right after.
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                classes = files.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path file : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // Flags 0 means max stack and frames are not recomputed. The reader's existing
                // frames are copied with their type names remapped, so no class hierarchy has to
                // be loaded.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // Overwrites the original .class file with the remapped bytes.
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
