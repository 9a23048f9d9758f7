/*
 * Stand-in for the host platform's helper listing artifact types with their captions.
 */
package com.hp.systinet.sc;

import com.hp.systinet.lang.Pair;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.ObjectUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ArtifactTypeHelper {

    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * Pairs of (type id, caption) from ry_artifactType, sorted by caption in the default locale.
     */
    public List<Pair<String, String>> getArtifactTypeCaptionSortedList() {
        List<Pair<String, String>> types = jdbcTemplate.query("SELECT id, humanReadableName FROM ry_artifactType",
                new RowMapper<Pair<String, String>>() {
                    public Pair<String, String> mapRow(ResultSet rs, int rowNum) throws SQLException {
                        return new Pair<String, String>(rs.getString(1), rs.getString(2));
                    }
                });
        final Collator collator = Collator.getInstance();
        Collections.sort(types, new Comparator<Pair<String, String>>() {
            public int compare(Pair<String, String> a, Pair<String, String> b) {
                return collator.compare(ObjectUtils.toString(a.getSecond()), ObjectUtils.toString(b.getSecond()));
            }
        });
        return types;
    }
}
