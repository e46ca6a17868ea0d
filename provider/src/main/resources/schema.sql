CREATE TABLE IF NOT EXISTS map (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    usermapname VARCHAR(255),
    version VARCHAR(32),
    md5 VARCHAR(64),
    map_path VARCHAR(1024),
    map_size VARCHAR(32),
    backimg_path VARCHAR(1024),
    backimg_size VARCHAR(32),
    origin_x DOUBLE,
    origin_y DOUBLE,
    weight DOUBLE,
    height DOUBLE,
    description VARCHAR(1024),
    enabled BIGINT,
    last_updateuser BIGINT,
    last_updatetime DATETIME
);

CREATE TABLE IF NOT EXISTS spot (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    map_id BIGINT,
    ref_id BIGINT,
    code VARCHAR(255),
    x DOUBLE,
    y DOUBLE,
    type INT,
    parent_id BIGINT,
    KEY (map_id)
);

CREATE TABLE IF NOT EXISTS line (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    map_id BIGINT,
    ref_id BIGINT,
    type INT,
    start_spot_id BIGINT,
    end_spot_id BIGINT,
    start_spot_x DOUBLE,
    start_spot_y DOUBLE,
    end_spot_x DOUBLE,
    end_spot_y DOUBLE,
    max_speed DOUBLE,
    security_dist DOUBLE,
    point_mode INT,
    avoidance_flag INT,
    avoidance_mode INT,
    expansion_mode INT,
    property1 VARCHAR(255),
    property2 VARCHAR(255),
    property3 VARCHAR(255),
    property4 VARCHAR(255),
    walk_mode INT,
    walk_confidence INT,
    length DOUBLE,
    weight DOUBLE,
    full_load_weight DOUBLE,
    KEY (map_id),
    KEY (start_spot_id, end_spot_id)
);

CREATE TABLE IF NOT EXISTS domain (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS map_domain (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    map_id BIGINT,
    domain_id BIGINT,
    user_id BIGINT,
    time DATETIME,
    KEY (map_id),
    KEY (domain_id)
);

CREATE TABLE IF NOT EXISTS map_connection_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    domain_id BIGINT,
    left_point_id BIGINT,
    right_point_id BIGINT,
    length DOUBLE,
    weight DOUBLE,
    KEY (domain_id)
);
