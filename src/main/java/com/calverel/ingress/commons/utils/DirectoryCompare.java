/*
 * Checks that one directory tree matches an expected one by walking the expected tree and looking
 * up the same relative path under the actual root. The first mismatch stops the walk with an
 * IOException whose message names it. Extra entries in the actual tree are caught through a parent
 * directory's entry count or through a missing expected name. File contents are compared byte by
 * byte, except for .wbpz files, which are checked by size only.
 */
package com.calverel.ingress.commons.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

public class DirectoryCompare
{

    public static final void comparePaths(final Path expectedDir, final Path actualDir) throws IOException
    {
        // Both roots are made absolute so that relativize gets paths of the same form as each
        // absolute visited path.
        final Path absoluteExpected = expectedDir.toAbsolutePath();
        final Path absoluteActual = actualDir.toAbsolutePath();

        Files.walkFileTree(expectedDir, new FileVisitor<Path>()
        {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
            {
                // For the root itself the relative path is empty, so the actual root is compared
                // with the expected root.
                Path relative = absoluteExpected.relativize(dir.toAbsolutePath());
                Path actualPath = absoluteActual.resolve(relative);

                if (!Files.isDirectory(actualPath))
                {
                    throw new IOException(String.format("Directory '%s' missing in target.", dir.getFileName()));
                }
                // Counts files and subdirectories together, so 3 entries against 4 fails here
                // before any child is visited.
                if (dir.toFile().list().length != actualPath.toFile().list().length)
                {
                    throw new IOException(String.format("Directory size of '%s' differ. ", relative));
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
            {

                Path relative = absoluteExpected.relativize(file.toAbsolutePath());
                Path actualPath = absoluteActual.resolve(relative);
                if (!Files.exists(actualPath))
                {
                    throw new IOException(String.format("File '%s' missing in target.", file.getFileName()));

                }
                // Sizes are checked first so that files of unequal length fail without being read
                // into memory.
                if (Files.size(file) != Files.size(actualPath))
                {
                    throw new IOException(String.format("File size of '%s' differ. ", relative));
                }
                else
                {
                    // A .wbpz file passes once its size matches; its bytes are never compared.
                    if (relative.toString().endsWith(".wbpz"))
                    {
                        System.out.println("Skipping bytes comparison for " + file.toString());
                    }
                    else if (!compareBytes(Files.readAllBytes(file), Files.readAllBytes(actualPath)))
                    {
                        throw new IOException(String.format("File content of '%s' differ. ", relative));
                    }
                }

                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException
            {
                // Rethrowing makes an unreadable entry abort the whole comparison instead of being
                // skipped.
                throw exc;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException
            {
                return FileVisitResult.CONTINUE;
            }
        });
    }

    public static boolean compareBytes(byte[] f1, byte[] f2)
    {
        // Unequal lengths return false at once; two empty arrays return true.
        if (f1.length != f2.length)
        {
            return false;
        }
        else
        {
            for (int i = 0; i < f1.length; i++)
            {
                if (f1[i] != f2[i])
                {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean compareFiles(File f1, File f2) throws IOException
    {
        // Both files are read fully into memory before comparing.
        return compareBytes(Files.readAllBytes(f1.toPath()), Files.readAllBytes(f2.toPath()));
    }

    public static void main(String[] args) throws IOException
    {
        Path dirOne = FileSystems.getDefault().getPath("D:\\ANSYSDev\\EKMData18.0\\test\\client-unit-test\\slave-test-folder");
        Path dirTwo = FileSystems.getDefault().getPath("D:\\ANSYSDev\\EKMData18.0\\test\\client-unit-test\\slave-out\\t2");

        // Returns normally only if no difference is found; otherwise the IOException propagates
        // out of main.
        comparePaths(dirOne, dirTwo);
    }

}
