/*
 * Holds a classpath as a fixed list of URIs, gathered through a mutable Builder from files, URIs,
 * URL arrays or class loader chains. build copies the builder's list into an unmodifiable one, so
 * later adds on the builder do not change a built container. The public no-argument constructor
 * instead yields a container with no list, where isURI is false and getURIList returns null.
 */
package zenvador.com.parasoft.instrumentation.core.internal.api;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import zenvador.com.parasoft.instrumentation.util.RuntimeLogger;

@Immutable
public class ClasspathContainer {

    private boolean _bIsURI = true;
    private final List<URI> _uris;

    public ClasspathContainer() {
        _uris = null;
        _bIsURI = false;
    }

    private ClasspathContainer(List<URI> uris) {
        _bIsURI = true;
        _uris = uris;
    }

    public boolean isURI() {
        return _bIsURI;
    }

    public static Builder newBuilder() {
        return Builder.newInstance();
    }

    public List<URI> getURIList() {
        return _uris;
    }

    static ClasspathContainer withUrls(Collection<URI> uris) {
        return new ClasspathContainer(Collections.unmodifiableList(new ArrayList<URI>(uris)));
    }
    
    @NotThreadSafe
    public static class Builder {

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder add(Collection<File> files) {
            for (File file : files) {
                URI uri = file.toURI();
                _uris.add(uri);
            }
            return this;
        }

        public Builder add(File file) {
            _uris.add(file.toURI());
            return this;
        }

        public Builder add(URI uri) {
            _uris.add(uri);
            return this;
        }

        /**
         * Each URL is tried with toURI first; if that rejects it, such as a path with an unencoded
         * space, the seven-part URI constructor quotes illegal characters; if that also fails, the
         * URL is logged and skipped.
         */
        public Builder add(URL[] urls) {
            for (URL url : urls) {
                try {
                    _uris.add(url.toURI());
                } catch (URISyntaxException e) {
                    try {
                        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                        _uris.add(uri);
                    } catch (URISyntaxException e1) {
                        RuntimeLogger.error(e);
                    }
                }
            }
            return this;
        }

        /**
         * Walks parents first, so ancestor entries come before this loader's own; loaders that are
         * not URLClassLoaders add nothing themselves, but their parents are still walked.
         */
        public Builder add(ClassLoader classloader) {
            if (classloader.getParent() != null)
                this.add(classloader.getParent());
            if (!(classloader instanceof URLClassLoader))
                return this;
            URLClassLoader urlClassLoader = (URLClassLoader) classloader;
            URL[] urls = urlClassLoader.getURLs();
            if (urls == null)
                urls = new URL[] {};
            return this.add(urls);
        }

        public ClasspathContainer build() {
            return ClasspathContainer.withUrls(_uris);
        }

        /**
         * Keeps insertion order and duplicates.
         */
        private List<URI> _uris = new ArrayList<URI>();
    }
}
