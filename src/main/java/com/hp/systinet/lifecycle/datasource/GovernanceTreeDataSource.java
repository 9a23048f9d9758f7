/*
 * Builds a tree-shaped result of governed artifacts, starting at the configured root artifact, and
 * tracks which paths are open. On the first build it asks GovernanceApi for the governance forest
 * that holds that artifact. It caches NavigationRecords keyed by Uuid for the artifact, its
 * ancestors and its direct children, and later expansions add children to the same cache while
 * rows are built. Rows are identified by row paths, which are lists of UUID strings from the root
 * row down, and pathsFilter, pathsToExpand and trackExpandedPaths together decide which paths are
 * open. Once the row tree exists, properties named by the columns are fetched once per distinct
 * artifact and copied into every row. Paging, filters and ordering are rejected.
 */
package com.hp.systinet.lifecycle.datasource;

import com.hp.systinet.annotation.NotNull;
import com.hp.systinet.annotation.Nullable;
import com.hp.systinet.license.limits.ApplicationLimitsHolder;
import com.hp.systinet.lifecycle.ui.common.ApprovalHelper;
import com.hp.systinet.platform.SdmCoreHelper;
import com.hp.systinet.platform.lifecycle.GovernanceRecord;
import com.hp.systinet.platform.lifecycle.approval.ApprovalApi;
import com.hp.systinet.platform.lifecycle.governance.GovernanceApi;
import com.hp.systinet.platform.lifecycle.impl.GovernanceTreeRecord;
import com.hp.systinet.repository.RepositoryAcl;
import com.hp.systinet.repository.RepositoryService;
import com.hp.systinet.repository.sdm.ArtifactBase;
import com.hp.systinet.repository.sdm.ValuesFactory;
import com.hp.systinet.repository.sdm.desc.PropertyDescriptor;
import com.hp.systinet.repository.sdm.properties.Uuid;
import com.hp.systinet.repository.structures.ArtifactPartSelector;
import com.hp.systinet.repository.util.PropertiesUtil;
import com.hp.systinet.sc.datasource.BeanResultRow;
import com.hp.systinet.sc.datasource.Column;
import com.hp.systinet.sc.datasource.ColumnMetadata;
import com.hp.systinet.sc.datasource.ColumnValue;
import com.hp.systinet.sc.datasource.DataSourceException;
import com.hp.systinet.sc.datasource.Filter;
import com.hp.systinet.sc.datasource.L10nDataSource;
import com.hp.systinet.sc.datasource.Order;
import com.hp.systinet.sc.datasource.Paginator;
import com.hp.systinet.sc.datasource.PropertyKind;
import com.hp.systinet.sc.datasource.ResultSet;
import com.hp.systinet.sc.datasource.TreeDataSource;
import com.hp.systinet.sc.datasource.TreeResultRow;
import com.hp.systinet.sc.datasource.filter.FilterDescriptor;
import com.hp.systinet.sc.datasource.impl.ColumnMetadataImpl;
import com.hp.systinet.sc.datasource.impl.traversal.CompositeTreeResultRow;
import com.hp.systinet.sc.datasource.impl.traversal.CompositeTreeResultSet;
import com.hp.systinet.security.acl.Action;
import com.systinet.platform.utils.BundleHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Navigation data source for governance processes. It presents a tree of artifacts affected by lifecycle.
 *
 * Required parameters: artifactUuid, initialExpansionDepth
 * Optional parameters: sliceTime
 */
public class GovernanceTreeDataSource implements TreeDataSource {

    public static final String BEAN_ID = "dataSource.governanceTree";

    /**
     * Bean parameter name specifying dependency root uuid.
     */
    public static final String ROOT_ARTIFACT_UUID_PARAM = "artifactUuid";

    /**
     * Bean parameter name specifying initial expansion depth of the tree.
     */
    public static final String INITIAL_EXPANSION_DEPTH_PARAM = "initialExpansionDepth";
    
    /**
     * Bean parameter name specifying slice time.
     */
    public static final String SLICE_TIME_PARAM = "sliceTime";

    private static final Log log = LogFactory.getLog(GovernanceTreeDataSource.class);

    /**
     * Collaborators are injected by Spring; neither constructor sets them, so an instance must be
     * wired before getResult or getColumnMetadata is called.
     */
    @Autowired
    private ValuesFactory valuesFactory;

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private GovernanceApi governanceApi;

    @Autowired
    private ApprovalApi approvalApi;

    @Autowired
    private SdmCoreHelper sdmCoreHelper;

    @Autowired
    private ApplicationLimitsHolder licenseApplicationLimits;
    
    @Autowired
    private ApprovalHelper approvalHelper;
    
    @Autowired
    private RepositoryAcl repositoryAcl;
    
    /**
     * Starts as an empty map; getParams only hands out a read-only view of whatever map is held
     * here.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Columns drive both the property selector and the row values; with the empty default, rows
     * carry only the bean entry and the system entries.
     */
    private Column[] columns = new Column[0];

    /**
     * Filled lazily by getColumnMetadata from one full result and never reset afterwards,
     * including by setColumns.
     */
    private Map<String, ColumnMetadata> namedMetadata;

    /**
     * Taken from the governance record of the root artifact each time the navigation cache is
     * rebuilt.
     */
    boolean inTransition = false;

    /**
     * ordered columns of navigation data types
     */
    List<NavigationDataType> navigationColumnTypes;
    
    /**
     * map of all required member of dependency tree
     */
    protected Map<Uuid, NavigationRecord> navigationRecords = new HashMap<Uuid, NavigationRecord>();

    /**
     * String form of the artifact whose record becomes the root row; every row path starts with
     * it.
     */
    private String rootArtifactUuid = null;

    private int initialExpansionDepth;

    /**
     * Set only by the map-based constructor, and only when the sliceTime parameter is present;
     * otherwise it stays null.
     */
    private Date sliceTime;

    /**
     * When true, pathsFilter lists the open paths and a path is open only on an exact match; when
     * false, after expandAll(true), pathsFilter lists collapsed paths and everything not under one
     * of them is open.
     */
    private boolean trackExpandedPaths = true;

    private Set<List<String>> pathsFilter;

    /**
     * Paths opened since the last build; the next build marks the cached record of each path's
     * last UUID as expanded and then empties this set.
     */
    private Set<List<String>> pathsToExpand;

    private Set<Uuid> expandedNodes;

    private static final int DEFAULT_NODE_COUNT_LIMIT = 100;
    

    /**
     * A missing artifactUuid reaches the public constructor as null and is rejected there, while a
     * missing initialExpansionDepth fails when its null Integer is unboxed.
     */
    private GovernanceTreeDataSource(final Map<String, Object> params) {
    	this((String) params.get(ROOT_ARTIFACT_UUID_PARAM),
    			((Integer) params.get(INITIAL_EXPANSION_DEPTH_PARAM)).intValue());
    	if (params.get(SLICE_TIME_PARAM) != null)
    		this.sliceTime = (Date) params.get(SLICE_TIME_PARAM);
    }

    /**
     * Rejects a null or empty root UUID with a localized DataSourceException, then starts in
     * tracking mode with only the single-element root path open.
     */
    public GovernanceTreeDataSource(String rootArtifactUuid, int initialExpansionDepth) {
    	if(StringUtils.isEmpty(rootArtifactUuid)) {
    		throw new DataSourceException(	BundleHelper.getString("com.hp.systinet.sc.ui.composite.compositeMessages$dataSourceRequiredParameterMissing", new Object[] {ROOT_ARTIFACT_UUID_PARAM}));
    	}
        this.rootArtifactUuid = rootArtifactUuid;
        this.initialExpansionDepth = initialExpansionDepth;
        this.pathsToExpand = new HashSet<List<String>>();
        this.pathsFilter = new HashSet<List<String>>();
        this.expandedNodes = new HashSet<Uuid>();
        // Pre-expand the root node:
        pathsFilter.add(Arrays.asList(new String[] { rootArtifactUuid }));
            
    }

    /**
     * True switches to all-open mode with nothing collapsed; false returns to tracking mode with
     * only the root open. Both discard queued expansions but keep the cached navigation records.
     */
    public void expandAll(boolean expand) {
        if (expand) {
            trackExpandedPaths = false;
            pathsFilter = new HashSet<List<String>>();
            pathsToExpand = new HashSet<List<String>>();
        } else {
            trackExpandedPaths = true;
            pathsFilter = new HashSet<List<String>>();
            // Pre-expand the root node:
            pathsFilter.add(Arrays.asList(new String[] { rootArtifactUuid }));
            pathsToExpand = new HashSet<List<String>>();
        }
    }

    /**
     * Does nothing if the path already counts as open. In tracking mode the path is marked open
     * and queued for the next build; in all-open mode its exact entry is removed from the
     * collapsed set.
     */
    public void expandPath(List<String> rowPath) {
        if (isExpanded(rowPath)) {
            return;
        }
        if (trackExpandedPaths) {
            pathsToExpand.add(rowPath);
            pathsFilter.add(rowPath);
        } else {
            pathsFilter.remove(rowPath);
        }
    }

    /**
     * In tracking mode this drops the path from the open set and removes every queued path beneath
     * it, itself included. For example, collapsing [A] drops queued [A,B] and [A,B,C]; open
     * entries such as [A,B] stay in pathsFilter, so reopening [A] shows [A,B] open again. In
     * all-open mode the path is simply added as collapsed.
     */
    public void collapsePath(List<String> rowPath) {
        if (!isExpanded(rowPath)) {
            return;
        }
        if (trackExpandedPaths) {
            pathsFilter.remove(rowPath);
            Set<List<String>> pathsToRemove = new HashSet<List<String>>();
            // Remove all the nested expanded paths
            for (List<String> pathToExpand : pathsToExpand) {
                if (isPathPrefixedBy(pathToExpand, rowPath)) {
                    pathsToRemove.add(pathToExpand);
                }
            }
            pathsToExpand.removeAll(pathsToRemove);
        } else {
            pathsFilter.add(rowPath);
        }
    }

    /**
     * In all-open mode a path is closed when it equals or lies under any collapsed path: with
     * [A,B] collapsed, [A,B,C] is closed and [A] is open.
     */
    public boolean isExpanded(List<String> rowPath) {
        if (trackExpandedPaths) {
            return pathsFilter.contains(rowPath);
        } else {
            for (List<String> collapsedPath : pathsFilter) {
                if (isPathPrefixedBy(rowPath, collapsedPath)) {
                    return false;
                }
            }
            return true;
        }
    }

    public Map<String, Object> getParams() {
        return Collections.unmodifiableMap(params);
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getParams.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Returns a shallow copy, so callers can replace entries in the result without touching the
     * held array; setColumns, by contrast, keeps the caller's array.
     */
    public Column[] getColumns() {
        Column[] ret = new Column[columns.length];
        System.arraycopy(columns, 0, ret, 0, columns.length);
        return ret;
    }

    public void setColumns(Column[] columns) {
        this.columns = columns;
    }

    /**
     * The first call builds the whole tree and fetches properties just to obtain metadata for all
     * columns at once.
     */
    public ColumnMetadata getColumnMetadata(String columnName) {
        // Lazily get named metadata for whole set, when needed.
        if (namedMetadata == null) {
            namedMetadata = getResult(null).getNamedMetadata();
        }
        return namedMetadata.get(columnName);
    }

    /**
     * No column offers a fixed list of values here.
     */
    public List<ColumnValue> getPossibleColumnValues(Column column) {
        return Collections.emptyList();
    }


    /**
     * True when the prefix's elements match the path's first elements in order; equal paths count,
     * and an empty prefix matches any path. For example, [A,B,C] is prefixed by [A,B] but not by
     * [A,C].
     */
    public static boolean isPathPrefixedBy(List<String> path,
                                           List<String> prefix) {
        if (path.size() < prefix.size()) {
            return false;
        }
        for (int i = 0; i < prefix.size(); i++) {
            String prefixElement = prefix.get(i);
            String pathElement = path.get(i);
            if (!prefixElement.equals(pathElement)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only unpaged requests are allowed, so any paginator raises IllegalArgumentException. Each
     * call rebuilds the rows from the cached records and fetches properties again.
     */
    public ResultSet getResult(Paginator paginator) {
        if(paginator != null)
           throw new IllegalArgumentException(BundleHelper.getString("com.hp.systinet.sc.ui.composite.compositeMessages$dataSourcePagingNotSupported", ""));
        TreeResultRow rootRow = constructResultRowsTree();
        return new CompositeTreeResultSet(this,
                rootRow, createResultColumnMetadata());
    }

    /**
     * Copies columns (each cloned), params, metadata and pathsFilter, so expansion changes in the
     * clone do not touch the original. pathsToExpand, expandedNodes and the injected services
     * remain shared through the shallow super.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        GovernanceTreeDataSource cloned = (GovernanceTreeDataSource) super.clone();
        if (columns != null) {
            cloned.columns = columns.clone();
            for (int i = 0; i < cloned.columns.length; i++) {
                cloned.columns[i] = (Column) cloned.columns[i].clone();
            }
        }
        if (params != null) {
            cloned.params = new HashMap<String, Object>(params);
        }
        if (namedMetadata != null) {
            cloned.namedMetadata = new HashMap<String, ColumnMetadata>(namedMetadata);
        }
        if (pathsFilter != null) {
            cloned.pathsFilter = new HashSet<List<String>>(pathsFilter);
        }
        if(rootArtifactUuid != null) {
        	cloned.rootArtifactUuid = rootArtifactUuid;
        }
        // The record cache is shared, not copied, so records added while one instance builds are
        // seen by the other.
        if (navigationRecords != null) {
        	cloned.navigationRecords = navigationRecords;
        }
        cloned.initialExpansionDepth = initialExpansionDepth;
        return cloned;
    }

    /**
     * Loads the forest holding the given artifact, collects the chain from its tree record up to
     * the forest root, and caches records for that chain plus the record's direct children. The
     * cache is emptied first, so records from earlier builds are dropped.
     */
    private void constructGovernanceTree(final Uuid artifactUuid) {
    	final GovernanceRecord startRecord = governanceApi.getGovernanceRecord(artifactUuid);
    	// Taken from the record of the requested artifact itself, not from the record of the
    	// forest root.
    	inTransition = startRecord.getInTransition();

        // Fetch tree of related governance applications and policies
        List<GovernanceTreeRecord> treeRecords = governanceApi.getGovernanceForest(startRecord.getRootArtifactUuid(), true);

        // process tree
        final GovernanceTreeRecord selectedTreeRecord = governanceApi.findArtifactInForest(treeRecords, artifactUuid);

        // map all nodes between selected tree record and root record into set
        Set<GovernanceTreeRecord> selectedBranch = new LinkedHashSet<GovernanceTreeRecord>();
        selectedBranch.add(selectedTreeRecord);
        GovernanceTreeRecord tmpTreeRecord = selectedTreeRecord;
        // Walks the parent links to the top, so the set holds the selected record first and then
        // its ancestors, nearest first.
        while (tmpTreeRecord.getParentTreeRecord() != null) {
            tmpTreeRecord = tmpTreeRecord.getParentTreeRecord();
            selectedBranch.add(tmpTreeRecord);   
        }
        // clear cached navigation records
        navigationRecords.clear();

        processTreeRecursive(selectedBranch, selectedTreeRecord);
    }

    /**
     * Fills the navigation cache for the configured root artifact.
     */
    private void doInitialExpansion() {
    	constructGovernanceTree(valuesFactory.toUuid(rootArtifactUuid));
    }

    /**
     * The cache is built only when it is empty, so children loaded during earlier builds are
     * reused until something clears it.
     */
    private TreeResultRow constructResultRowsTree() {
    	if (navigationRecords.isEmpty())
    		doInitialExpansion();

        //Expand all required paths:
        for (List<String> pathToExpand : pathsToExpand) {
            String nodeToExpandUuid = pathToExpand.get(pathToExpand.size() - 1);
            Uuid expandUuid = PropertiesUtil.toUuid(nodeToExpandUuid);
            NavigationRecord foundNode = navigationRecords.get(expandUuid);
            if(foundNode == null) {
                log.error("Unable to expand path: " + pathToExpand +
                        " as the last node of the path is not in the graph yet!");
            } else {
                foundNode.setExpanded(Boolean.TRUE);

                if (!expandedNodes.isEmpty() && !expandedNodes.contains(expandUuid)) {  
                    expandedNodes.add(expandUuid);
                }
            }
        }
        // Cleared so that each queued path is applied only once; the open state itself stays in
        // pathsFilter.
        pathsToExpand.clear();
        

        // Rows start at the cached record for rootArtifactUuid, so ancestors in the cache get no
        // rows; a fresh set collects the UUIDs visited in this build.
        TreeResultRow resultRow = constructResultRowsTree(this.navigationRecords.get(valuesFactory.toUuid(rootArtifactUuid)), null, new HashSet<String>());
        // Properties are loaded only after the whole row tree exists, so an artifact shown in
        // several rows is fetched once.
        fetchResultsetData(resultRow, createColumnSelector());
        return resultRow;
    }

    /**
     * Builds a selector with one property name per column, in column order; two columns sharing a
     * top-level property add that name twice.
     */
    private ArtifactPartSelector createColumnSelector() {
        Column[] cols = getColumns();
        List<String> propNames = new LinkedList<String>();
        for (int i = 0; i < cols.length; i++) {
            Column c = cols[i];
            String colName = c.getName();

            // for a nested column name (e.g. Service.name) only the top-level property is selected
            String propName = colName;
            int partIndex = colName.indexOf('.');
            // A dot at position 0 is not taken as a separator, so a name such as ".x" is selected
            // as written.
            if (partIndex > 0) {
                propName = colName.substring(0, partIndex);
            }
            propNames.add(propName);
        }
        return new ArtifactPartSelector(propNames);
    }

    /**
     * Works in two breadth-first passes: the first gathers distinct artifacts by equals and
     * hashCode and fetches their properties, and the second fills every row with values.
     */
    private void fetchResultsetData(TreeResultRow rootRow, ArtifactPartSelector selector) {
        Set<ArtifactBase> allArtifacts = new HashSet<ArtifactBase>();
        LinkedList<TreeResultRow> toProcess = new LinkedList<TreeResultRow>();
        toProcess.add(rootRow);

        while (!toProcess.isEmpty()) {
            TreeResultRow r = toProcess.removeFirst();
            // Each row must be a BeanResultRow carrying an ArtifactBase, which holds for rows
            // built by constructResultRowsTree.
            ArtifactBase ab = (ArtifactBase)((BeanResultRow)r).getData();
            if (!allArtifacts.add(ab) && r.getChildren().isEmpty()) {
                // The artifact was visited already and this row has no children to visit.
                continue;
            }
            // An artifact that was already seen is still descended into when its row has children,
            // so that row's subtree is gathered too.
            toProcess.addAll(r.getChildren());
        }


        for (ArtifactBase a : allArtifacts) {
            // One fetch per distinct artifact, limited to the properties named in the column
            // selector.
            repositoryService.fetchArtifactProperties(a, selector, false);
        }

        // The queue is empty after the first loop, so it is reused here for the second pass.
        toProcess.add(rootRow);
        while (!toProcess.isEmpty()) {
            TreeResultRow r = toProcess.removeFirst();
            toProcess.addAll(r.getChildren());
            expandRowData(r);
        }
    }

    /**
     * Column values are copied first and the system entries are written after them, so a column
     * named _uuid, _sdmName or _sliceTime is overwritten.
     */
    private void expandRowData(TreeResultRow resultRow) {
        ArtifactBase artifact = (ArtifactBase )((BeanResultRow )resultRow).getData();
        Date sliceTime = artifact.get_sliceTime();
        propagateProperties(resultRow,  artifact);
        // add system properties into the row
        resultRow.put("_uuid", artifact.get_uuid());
        resultRow.put("_sdmName", artifact.get_artifactSdmName());
        resultRow.put("_sliceTime", sliceTime);
    }

	/**
	 * Each column name is read as a nested bean path; for example, "service.name" reads
	 * getService().getName(). An unknown property gives null rather than an error.
	 */
	protected void propagateProperties(final Map<String, Object> row, final Object bean) {
        Column columns[] = getColumns();
        if(columns != null) { 
            for(int i = 0; i < columns.length; i++) {
                Object value = getNestedProperty(bean, columns[i].getName()); 
                String columnName = columns[i].getName();
                row.put(columnName, value);
            }

        }
    }


    /**
     * This method uses PropertyUtils for accessing properties.
     *
     * @param bean
     * @param name
     * @return the property value, or null if the bean has no such property
     */
    @Nullable
    private Object getNestedProperty(final @NotNull Object bean, final @NotNull String name) {
        try {
            return PropertyUtils.getNestedProperty(bean, name);
        } catch (InvocationTargetException e) {
            throw new DataSourceException(new L10nDataSource("bean.propertyAccessorError",
                    new Object[] {name}), e);
        } catch (NoSuchMethodException e) {
            // Unknown property names map to null so that a single unmatched column does not fail
            // the whole result.
            return null;
        } catch (IllegalAccessException e) {
            throw new DataSourceException(new L10nDataSource("bean.propertyAccessorError",
                    new Object[] {name}), e);
        }
    }

    /**
     * Creates a row for the node, appends its UUID to the parent's row path, and recurses into
     * sub-records only when that path is open and sub-records exist. Children missing from the
     * cache are created collapsed and loaded only with READ access. They are cached even without
     * an artifact, so the access check runs once per child.
     */
    private TreeResultRow constructResultRowsTree(NavigationRecord node,
                                              TreeResultRow parentRow, Set<String> processedUuids) {
        ArtifactBase artifact = node.getArtifactBase();
        // An artifact the user may not read gets no row; the caller skips the null.
        if (artifact == null) {
            return null;
        }
        final Uuid uuid = artifact.get_uuid();
        final String uuidAsString = uuid.toString();
        Map<String, Object> data = new HashMap<String, Object>();
        TreeResultRow resultRow = new CompositeTreeResultRow(data, artifact);
        resultRow.put("bean", artifact);
        List<String> parentPath = null;
        if (parentRow != null) {
            parentPath = parentRow.getRowPath();
        } else {
            parentPath = Collections.emptyList();
        }

        // Determine row path.
        List<String> rowPath = new ArrayList<String>(parentPath);
        // A repeated UUID on the path is only logged; the UUID is still appended and the row is
        // still built.
        if (parentPath.contains(uuidAsString)) {
            log.error("Cycle detected - UUID: " + uuidAsString);
        }
        rowPath.add(uuidAsString);
        resultRow.setRowPath(rowPath);

        resultRow.setParent(parentRow);

        boolean isExpandable = !node.getSubRecords().isEmpty();
        resultRow.setExpandable(isExpandable);

        // Whether a row is open comes from the path state, not from the record's expanded flag.
        boolean isExpanded = isExpanded(rowPath);

        resultRow.setExpanded(isExpanded);

        processedUuids.add(uuidAsString);
        // Closed rows and leaf rows never have setChildren called on them.
        if (isExpanded && isExpandable) {
        	List<TreeResultRow> childRows = new ArrayList<TreeResultRow>(node.getSubRecords().size());

        	List<Uuid> childUuids = new ArrayList<Uuid>();
        	for (GovernanceTreeRecord childNode : node.getSubRecords()) {
        		Uuid childUuid = childNode.getArtifactUuid();

        		// A child UUID listed twice under the same node produces only one row.
        		if(!childUuids.contains(childUuid)) {
        			
        			NavigationRecord childRecord = navigationRecords.get(childUuid);
        			if(childRecord == null) {
        				childRecord = new NavigationRecord(childNode);
        				childRecord.setExpanded(Boolean.FALSE);
        				// Without READ access no artifact is set, so the recursive call returns
        				// null and the child gets no row.
        				if(repositoryAcl.testAccess(childRecord.getArtifactUuid(), new Action[] {Action.READ})) {
        					childRecord.setArtifactBase(repositoryService.getArtifact(childUuid));
        				}
        				navigationRecords.put(childRecord.getArtifactUuid(), childRecord);
        			}

        			TreeResultRow childRow = constructResultRowsTree(childRecord, resultRow, processedUuids);

        			if(childRow != null){
        				childRows.add(childRow);
        			}

        			childUuids.add(childNode.getArtifactUuid());

        		}

        	}
        	resultRow.setChildren(childRows);
        }

        return resultRow;
    }

    /**
     * Process artifact tree recursively and fetches navigation records for every node in tree
     *
     * @param selectedBranch        tree
     * @param selectedTreeRecord    selected node in the tree
     */
    private void processTreeRecursive(Collection<GovernanceTreeRecord> selectedBranch, GovernanceTreeRecord selectedTreeRecord) {
        if(selectedBranch.isEmpty()) {
            return;
        }

        // On the selected chain every record except the selected one is flagged expanded. Children
        // processed with a null selection are flagged collapsed.
        for (GovernanceTreeRecord record : selectedBranch) {
        	NavigationRecord navigationRecord = new NavigationRecord(record);

            // records on the selected branch are expanded, except the selected record itself
            if(selectedTreeRecord != null) {
            	navigationRecord.setExpanded(!record.getArtifactUuid().equals(selectedTreeRecord.getArtifactUuid()));
            } else {
            	navigationRecord.setExpanded(Boolean.FALSE);
            }

            ArtifactBase artifactBase = null;
            // The artifact is loaded only with READ access. The changed flag is true when its
            // current revision differs from the governance record's last approved revision, for
            // example current 5 against approved 4.
            if(repositoryAcl.testAccess(navigationRecord.getArtifactUuid(), new Action[] {Action.READ})) {
            	artifactBase = repositoryService.getArtifact(navigationRecord.getArtifactUuid());	
            }
            if(artifactBase != null) {
            	navigationRecord.setArtifactBase(artifactBase);
                navigationRecord.setChanged(!artifactBase.get_revision().equals(record.getGovernanceRecord().getLastApprovedRevision()));
            }

            if(navigationRecord.getArtifactUuid() != null) {
            	// put navigation records to map ....
            	if (!navigationRecords.containsKey(navigationRecord.getArtifactUuid())) {
            		navigationRecords.put(navigationRecord.getArtifactUuid(), navigationRecord);
            	}
            }
        }
        // Recurses exactly one level: the selected record's children are processed with a null
        // selection, which stops any further recursion.
        if(selectedTreeRecord != null)
        	processTreeRecursive(selectedTreeRecord.getSubRecords(), null);
    }

    /**
     * Needs READ access first. Because && binds tighter than ||, the record is then shown if any
     * one of these holds: it is on the selected chain, its tree level number is below 2, its
     * parent's UUID equals rootArtifactUuid and it sits one level below the selected record, or it
     * shares the selected record's parent.
     */
    private boolean displayTreeRecord(final GovernanceTreeRecord record, GovernanceTreeRecord selectedTreeRecord, Set<GovernanceTreeRecord> selectedBranch, RepositoryService repository) {
        if(!repositoryAcl.testAccess(record.getArtifactUuid(), new Action[] {Action.READ})) {
            return false;
        }
    	
        // this artifact was directly processed or is parent of this artifact
        return selectedBranch.contains(record) ||
                // expand main root
        		record.getTreeLevelNumber() < 2 ||
                // tree record is of policy and his parent has the root uuid
                record.getParentTreeRecord().getArtifactUuid().equals(rootArtifactUuid) &&
                record.getTreeLevelNumber() - selectedTreeRecord.getTreeLevelNumber() == 1 ||
                // another nodes of same level
                record.getParentTreeRecord().equals(selectedTreeRecord.getParentTreeRecord());
    }

    /**
     * Filters, filter descriptors and ordering are not supported here; each of these methods
     * throws UnsupportedOperationException.
     */
    public List<Filter> listFilters() {
        throw new UnsupportedOperationException();
    }

    public void addFilter(Filter filter) {
        throw new UnsupportedOperationException();
    }

    public void removeFilter(Filter filter) {
        throw new UnsupportedOperationException();
    }

    public Filter createFilter(FilterDescriptor id) {
        throw new UnsupportedOperationException();
    }

    public FilterDescriptor createFilterDescriptor(String type) {
        throw new UnsupportedOperationException();
    }

    public Filter findFilter(FilterDescriptor id) {
        throw new UnsupportedOperationException();
    }

    public void setOrder(Order order) {
        throw new UnsupportedOperationException();
    }

    public Order getOrder() {
        throw new UnsupportedOperationException();
    }

    /**
     * Produces one metadata entry per column, in order. A name without a dot is a model property
     * whose multiplicity comes from its SDM descriptor, or false when the descriptor is unknown. A
     * dotted name is a sub-property and is always single. The alias fills both of the first two
     * constructor arguments.
     */
    protected List<ColumnMetadata> createResultColumnMetadata() {
        Column[] columns = getColumns();
        List<ColumnMetadata> resultMetadata = new LinkedList<ColumnMetadata>();
        if(columns != null) {
            for (int i = 0; i < columns.length; i++) {
                Column column = columns[i];
                PropertyKind propKind = column.getName().indexOf(".") < 0 ? PropertyKind.ModelProperty : PropertyKind.ModelSubProperty;
                boolean isMultiple = false;
                if(PropertyKind.ModelProperty == propKind) {
                    PropertyDescriptor propDesc = sdmCoreHelper.getPropertyDescriptor(column.getName());
                    if(propDesc != null && propDesc.getPropertyCardinality() != null) {
                        isMultiple = propDesc.getPropertyCardinality().isMultiple();
                    }
                }
                resultMetadata.add(new ColumnMetadataImpl(column.getAlias(), column.getAlias(), column.getName(), isMultiple, null, propKind));
            }
        }
        return resultMetadata;
    }

    
}
