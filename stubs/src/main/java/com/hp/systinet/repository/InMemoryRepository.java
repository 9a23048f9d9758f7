/*
 * Stand-in for the host platform's repository: the newest revision of each artifact and the access
 * restrictions kept in memory, and the artifact types written to the ry_artifactType table the
 * module's queries read. Artifacts are handed out and taken in as copies.
 */
package com.hp.systinet.repository;

import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.SdmUiLabelResolver;
import com.hp.systinet.repository.sdm.ValuesFactory;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.sdm.propertytypes.Category;
import com.hp.systinet.repository.sdm.propertytypes.CategoryBag;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.hp.systinet.security.acl.Action;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.beanutils.PropertyUtils;
import org.hp.systinet.localization.L10n;
import org.springframework.jdbc.core.JdbcTemplate;

public class InMemoryRepository implements RepositoryService, RepositoryAcl, ValuesFactory, SdmUiLabelResolver {
    private static final List<String> SYSTEM_PROPERTIES = Arrays.asList("_uuid", "_artifactSdmName", "_revision", "_sliceTime");

    private final Map<Uuid, ArtifactBase> artifacts = new HashMap<Uuid, ArtifactBase>();
    private final Map<Uuid, Set<Action>> allowedActions = new HashMap<Uuid, Set<Action>>();
    private final Map<String, String> captions = new HashMap<String, String>();
    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * Registers the caption of an artifact type, also in table ry_artifactType.
     */
    public synchronized void addArtifactType(String sdmName, String caption) {
        captions.put(sdmName, caption);
        if (jdbcTemplate.update("UPDATE ry_artifactType SET humanReadableName = ? WHERE id = ?", caption, sdmName) == 0) {
            jdbcTemplate.update("INSERT INTO ry_artifactType (id, humanReadableName) VALUES (?, ?)", sdmName, caption);
        }
    }

    /**
     * Stores a copy of the artifact as its newest revision: a new artifact gets a uuid when it has
     * none and revision 1, a stored one the next revision. Returns a copy of what was stored.
     */
    public synchronized ArtifactBase saveArtifact(ArtifactBase artifact) {
        ArtifactBase stored = copy(artifact, null);
        if (stored.get_uuid() == null) {
            stored.set_uuid(Uuid.generate());
        }
        ArtifactBase previous = artifacts.get(stored.get_uuid());
        stored.set_revision(previous == null ? 1 : previous.get_revision() + 1);
        stored.set_sliceTime(null);
        artifacts.put(stored.get_uuid(), stored);
        return copy(stored, null);
    }

    public synchronized void deleteArtifact(Uuid uuid) {
        artifacts.remove(uuid);
        allowedActions.remove(uuid);
    }

    /**
     * From now on the user may do only the given actions on the artifact.
     */
    public synchronized void restrictAccess(Uuid uuid, Action... allowed) {
        Set<Action> actions = EnumSet.noneOf(Action.class);
        Collections.addAll(actions, allowed);
        allowedActions.put(uuid, actions);
    }

    public synchronized ArtifactBase getArtifact(Uuid uuid) {
        ArtifactBase stored = artifacts.get(uuid);
        return stored == null ? null : copy(stored, null);
    }

    public synchronized ArtifactBase getArtifact(Uuid uuid, ArtifactPartSelector selector) {
        ArtifactBase stored = artifacts.get(uuid);
        if (stored == null) {
            return null;
        }
        List<String> names = new ArrayList<String>(SYSTEM_PROPERTIES);
        names.addAll(selector.getPropertyNames());
        return copy(stored, names);
    }

    public synchronized void fetchArtifactProperties(ArtifactBase artifact, ArtifactPartSelector selector, boolean forUpdate) {
        ArtifactBase stored = artifacts.get(artifact.get_uuid());
        if (stored == null) {
            throw new IllegalArgumentException("No artifact " + artifact.get_uuid());
        }
        copyProperties(stored, artifact, selector.getPropertyNames());
    }

    public synchronized boolean testAccess(Uuid uuid, Action[] actions) {
        Set<Action> allowed = allowedActions.get(uuid);
        return allowed == null || allowed.containsAll(Arrays.asList(actions));
    }

    public Uuid toUuid(String text) {
        return new Uuid(text);
    }

    /**
     * The caption registered for the artifact type, or its SDM name when none was.
     */
    public synchronized L10n getArtifactLabel(String sdmName) {
        String caption = captions.get(sdmName);
        return label(sdmName, caption == null ? sdmName : caption);
    }

    private static L10n label(final String key, String text) {
        // quoted, so that the message format takes the caption literally
        final String pattern = "'" + text.replace("'", "''") + "'";
        return new L10n(key) {
            private static final long serialVersionUID = 1L;

            @Override
            protected ResourceBundle getBundle(Locale locale) {
                return new ListResourceBundle() {
                    @Override
                    protected Object[][] getContents() {
                        return new Object[][] {{key, pattern}};
                    }
                };
            }
        };
    }

    /**
     * A new artifact of the same class with the named properties of the source (all when names is
     * null).
     */
    private static ArtifactBase copy(ArtifactBase source, Collection<String> names) {
        try {
            ArtifactBase target = source.getClass().getDeclaredConstructor().newInstance();
            if (names == null) {
                names = new ArrayList<String>();
                for (PropertyDescriptor property : PropertyUtils.getPropertyDescriptors(source)) {
                    names.add(property.getName());
                }
            }
            copyProperties(source, target, names);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies the named properties both artifacts have; a category bag is copied, not shared.
     */
    private static void copyProperties(ArtifactBase source, ArtifactBase target, Collection<String> names) {
        try {
            for (String name : names) {
                if (PropertyUtils.isReadable(source, name) && PropertyUtils.isWriteable(target, name)) {
                    Object value = PropertyUtils.getProperty(source, name);
                    if (value instanceof CategoryBag) {
                        CategoryBag bag = new CategoryBag();
                        List<Category> categories = ((CategoryBag) value).getCategories();
                        bag.setCategories(categories == null ? null : new ArrayList<Category>(categories));
                        value = bag;
                    }
                    PropertyUtils.setProperty(target, name, value);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
