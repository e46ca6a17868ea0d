/*
 * Starts the map info provider as a Spring Boot application with no web server. It scans the
 * provider package for components and registers MyBatis mappers from the DAO package, so the
 * process serves only through non-HTTP components.
 */
package com.raltafen.map.info.provider.bootstrap;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@MapperScan(value = {"com.raltafen.map.info.dal.dao"})
@ComponentScan(basePackages = {"com.raltafen.map.info.provider"})
public class MapInfoServiceProviderApplication  {
    public static void main(String[] args) {
        //通过启动类运行SpringBoot项目（非Web应用）
        new SpringApplicationBuilder(MapInfoServiceProviderApplication.class)
                .web(WebApplicationType.NONE)
                .run(args);
    }
}
