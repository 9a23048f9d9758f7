-- Tables the process list query reads: artifact types, governance processes and the governance
-- records that put a process in use. Flags are '1' or '0'.
CREATE TABLE ry_artifactType (
    id VARCHAR(255) PRIMARY KEY,
    humanReadableName VARCHAR(255)
);

CREATE TABLE rylf_process (
    id BIGINT PRIMARY KEY,
    baseUuid VARCHAR(64) NOT NULL,
    name VARCHAR(255),
    primaryArtifactType VARCHAR(255),
    defaultProcess CHAR(1) NOT NULL,
    deprecated CHAR(1) NOT NULL,
    available CHAR(1) NOT NULL,
    description VARCHAR(4000)
);

CREATE TABLE rylf_record (
    id BIGINT PRIMARY KEY,
    process BIGINT NOT NULL
);
